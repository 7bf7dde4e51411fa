/*
 * Stateless error callback shared as one instance; it casts each event to Throwable and passes it
 * to CategoriesPresenter.ignoreError.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreErrorAction implements Action1 {
  /**
   * Created eagerly and holds no fields, so one instance serves every request.
   */
  private static final IgnoreErrorAction instance =
      new IgnoreErrorAction();

  private IgnoreErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(java.lang.Object event) {
    CategoriesPresenter.ignoreError((java.lang.Throwable) event);
  }
}

/*
 * A single shared, stateless instance routes each Throwable from a suggestion request to
 * SearchSuggestPresenter.ignoreError.
 */
package unnamed;

import rx.functions.Action1;

final class SuggestErrorAction implements Action1 {
  private static final SuggestErrorAction INSTANCE = new SuggestErrorAction();

  private SuggestErrorAction() {

  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    // ignoreError has an empty body, so the error ends here.
    SearchSuggestPresenter.ignoreError((Throwable) o);
  }
}

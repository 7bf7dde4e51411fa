/*
 * Raw Action1 that casts each event to String and passes it, with the captured fragment, to
 * NewCategoryChildFragment.delegateShowLoadError.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.NewCategoryChildFragment;

import rx.functions.Action1;

public final class NewCategoryChildErrorAction implements Action1 {
  private final NewCategoryChildFragment fragment;

  private NewCategoryChildErrorAction(NewCategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NewCategoryChildFragment fragment) {
    return new NewCategoryChildErrorAction(fragment);
  }

  @Override
  public void call(java.lang.Object event) {
    // A null event passes the cast and reaches the fragment as null; any non-String throws
    // ClassCastException.
    NewCategoryChildFragment.delegateShowLoadError(fragment, (java.lang.String) event);
  }
}

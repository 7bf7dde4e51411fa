/*
 * Raw Action1 that casts each event to a raw List and forwards it, with the captured fragment, to
 * NewCategoryChildFragment.delegateAppendProducts.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.NewCategoryChildFragment;

import java.util.List;

import rx.functions.Action1;

public final class NewCategoryChildEmptyAction implements Action1 {
  private final NewCategoryChildFragment fragment;

  private NewCategoryChildEmptyAction(NewCategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NewCategoryChildFragment fragment) {
    return new NewCategoryChildEmptyAction(fragment);
  }

  @Override
  public void call(java.lang.Object event) {
    // Only the List type is checked; a non-list event throws ClassCastException before the
    // fragment is reached.
    NewCategoryChildFragment.delegateAppendProducts(fragment, (List) event);
  }
}

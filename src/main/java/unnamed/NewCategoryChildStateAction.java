/*
 * Raw Action1 that passes each event, untyped and unchanged, with the captured fragment to
 * NewCategoryChildFragment.delegateSortByPrice.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.NewCategoryChildFragment;

import rx.functions.Action1;

public final class NewCategoryChildStateAction implements Action1 {
  private final NewCategoryChildFragment fragment;

  private NewCategoryChildStateAction(NewCategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NewCategoryChildFragment fragment) {
    return new NewCategoryChildStateAction(fragment);
  }

  @Override
  public void call(java.lang.Object event) {
    // No cast is made, so any event type, or null, reaches the fragment.
    NewCategoryChildFragment.delegateSortByPrice(fragment, event);
  }
}

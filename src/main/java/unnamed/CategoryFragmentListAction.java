/*
 * Raw Action1 that casts each event to a raw List and passes it, with the captured fragment, to
 * CategoryFragment.onCategoriesLoaded.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.CategoryFragment;

import java.util.List;

import rx.functions.Action1;

public final class CategoryFragmentListAction implements Action1 {
  private final CategoryFragment fragment;

  private CategoryFragmentListAction(CategoryFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CategoryFragment fragment) {
    return new CategoryFragmentListAction(fragment);
  }

  @Override
  public void call(java.lang.Object event) {
    // The cast checks only that the event is a List; element types are not checked here.
    CategoryFragment.onCategoriesLoaded(fragment, (List) event);
  }
}

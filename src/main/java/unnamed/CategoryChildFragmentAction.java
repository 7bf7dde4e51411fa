package unnamed;

import com.b2c1919.app.ui.home.category.CategoryChildFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that forwards each event, uncast, to CategoryChildFragment.delegateReload for the
 * captured fragment.
 */
public final class CategoryChildFragmentAction implements Action1 {
  private final CategoryChildFragment fragment;

  private CategoryChildFragmentAction(CategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CategoryChildFragment fragment) {
    return new CategoryChildFragmentAction(fragment);
  }

  @Override
  public void call(java.lang.Object event) {
    CategoryChildFragment.delegateReload(fragment, event);
  }
}

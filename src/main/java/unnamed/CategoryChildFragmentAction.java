package unnamed;

import com.b2c1919.app.ui.home.category.CategoryChildFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that runs CategoryChildFragment.loadData on the captured fragment for each
 * event; the event itself is not read.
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
    fragment.loadData();
  }
}

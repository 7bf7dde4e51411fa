/*
 * Action0 that takes no input and calls NewCategoryChildFragment.delegateShowEmptyState on the
 * captured fragment each time it runs.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.NewCategoryChildFragment;

import rx.functions.Action0;

public final class NewCategoryChildFinishTask implements Action0 {
  private final NewCategoryChildFragment fragment;

  private NewCategoryChildFinishTask(NewCategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new task on each call; as an Action0 it fits callbacks that carry no value.
   */
  public static Action0 create(NewCategoryChildFragment fragment) {
    return new NewCategoryChildFinishTask(fragment);
  }

  @Override
  public void call() {
    NewCategoryChildFragment.delegateShowEmptyState(fragment);
  }
}

/*
 * Raw Action1 that casts each event to a raw List and passes it, with the captured fragment, to
 * NewCategoryChildFragment.delegateUpdateFilter.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.NewCategoryChildFragment;

import java.util.List;

import rx.functions.Action1;

public final class NewCategoryChildSortAction implements Action1 {
  private final NewCategoryChildFragment fragment;

  private NewCategoryChildSortAction(NewCategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NewCategoryChildFragment fragment) {
    return new NewCategoryChildSortAction(fragment);
  }

  @Override
  public void call(java.lang.Object event) {
    // Only the List type is checked; a non-list event throws ClassCastException here.
    NewCategoryChildFragment.delegateUpdateFilter(fragment, (List) event);
  }
}

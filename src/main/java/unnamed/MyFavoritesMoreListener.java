/*
 * Adapts the fragment to the recycler view's OnMoreListener, and create is the only way to build
 * one.
 */
package unnamed;

import com.b2c1919.app.ui.user.MyFavoritesFragment;
import com.biz.widget.recyclerview.OnMoreListener;

/**
 * Load-more listener that forwards each request to MyFavoritesFragment.loadMore.
 */
public final class MyFavoritesMoreListener implements OnMoreListener {
  private final MyFavoritesFragment fragment;

  private MyFavoritesMoreListener(MyFavoritesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    // The three count and position arguments are ignored, so every request reaches loadMore
    // whatever the list size or scroll position.
    fragment.loadMore();
  }

  public static OnMoreListener create(MyFavoritesFragment fragment) {
    return new MyFavoritesMoreListener(fragment);
  }

  private static OnMoreListener newInstance(MyFavoritesFragment fragment) {
    return new MyFavoritesMoreListener(fragment);
  }
}

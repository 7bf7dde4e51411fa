/*
 * Load-more listener that passes the three counts it receives to
 * UserCenterFragment.handlePageLoad, unchanged and in the same order, together with the captured
 * fragment. It keeps no paging state of its own.
 */
package unnamed;

import com.b2c1919.app.ui.home.usercenter.UserCenterFragment;
import com.biz.widget.recyclerview.OnMoreListener;

public final class UserCenterMoreListener implements OnMoreListener {
  private final UserCenterFragment fragment;

  private UserCenterMoreListener(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    UserCenterFragment.handlePageLoad(fragment, overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
  }

  public static OnMoreListener create(UserCenterFragment fragment) {
    return new UserCenterMoreListener(fragment);
  }
}

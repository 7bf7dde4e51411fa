/*
 * Click listener bound to one UserCenterAdapter.UserHeaderHolder. Each click passes that holder
 * and the clicked view to the static onMessageClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.usercenter.UserCenterAdapter;

public final class UserCenterHeaderClick3 implements View.OnClickListener {
  private final UserCenterAdapter.UserHeaderHolder headerHandler;

  private UserCenterHeaderClick3(UserCenterAdapter.UserHeaderHolder headerHandler) {
    this.headerHandler = headerHandler;
  }

  @Override public void onClick(View view) {
    UserCenterAdapter.UserHeaderHolder.onMessageClick(headerHandler, view);
  }

  /**
   * Returns a new listener on each call. The holder field is final, so a listener never switches
   * holders.
   */
  public static View.OnClickListener create(UserCenterAdapter.UserHeaderHolder headerHandler) {
    return new UserCenterHeaderClick3(headerHandler);
  }
}

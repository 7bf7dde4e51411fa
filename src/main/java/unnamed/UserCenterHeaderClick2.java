/*
 * Click listener bound to one UserCenterAdapter.UserHeaderHolder. Each click passes that holder
 * and the clicked view to the static onAccountClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.usercenter.UserCenterAdapter;

public final class UserCenterHeaderClick2 implements View.OnClickListener {
  private final UserCenterAdapter.UserHeaderHolder headerHandler;

  private UserCenterHeaderClick2(UserCenterAdapter.UserHeaderHolder headerHandler) {
    this.headerHandler = headerHandler;
  }

  @Override public void onClick(View view) {
    UserCenterAdapter.UserHeaderHolder.onAccountClick(headerHandler, view);
  }

  /**
   * Returns a new listener on each call. The holder field is final, so a listener never switches
   * holders.
   */
  public static View.OnClickListener create(UserCenterAdapter.UserHeaderHolder headerHandler) {
    return new UserCenterHeaderClick2(headerHandler);
  }
}

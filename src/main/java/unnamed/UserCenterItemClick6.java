/*
 * Click listener bound to one UserCenterAdapter.MenuHolder. Each click passes that holder and the
 * clicked view to the static onWalletClick, and create returns a new listener per call.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.usercenter.UserCenterAdapter;

public final class UserCenterItemClick6 implements View.OnClickListener {
  private final UserCenterAdapter.MenuHolder handler;

  private UserCenterItemClick6(UserCenterAdapter.MenuHolder handler) {
    this.handler = handler;
  }

  @Override public void onClick(View view) {
    UserCenterAdapter.MenuHolder.onWalletClick(handler, view);
  }

  public static View.OnClickListener create(UserCenterAdapter.MenuHolder handler) {
    return new UserCenterItemClick6(handler);
  }
}

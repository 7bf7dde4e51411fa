/*
 * Runnable that calls UserCenterFragment.onAvatarRefresh with the fragment captured at creation
 * each time it runs. It keeps no other state.
 */
package unnamed;

import com.b2c1919.app.ui.home.usercenter.UserCenterFragment;

public final class UserCenterFragmentRunnable2 implements Runnable {
  private final UserCenterFragment fragment;

  private UserCenterFragmentRunnable2(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    UserCenterFragment.onAvatarRefresh(fragment);
  }

  public static Runnable create(UserCenterFragment fragment) {
    return new UserCenterFragmentRunnable2(fragment);
  }
}

/*
 * Action1 that casts each emitted value to a raw List and passes it, with the captured fragment,
 * to UserCenterFragment.handleDataAppended. A null value passes through, and a non-List value
 * throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.home.usercenter.UserCenterFragment;

import java.util.List;

import rx.functions.Action1;

public final class UserCenterFragmentListAction2 implements Action1 {
  private final UserCenterFragment fragment;

  private UserCenterFragmentListAction2(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object o) {
    UserCenterFragment.handleDataAppended(fragment, (List)o);
  }

  public static Action1 create(UserCenterFragment fragment) {
    return new UserCenterFragmentListAction2(fragment);
  }
}

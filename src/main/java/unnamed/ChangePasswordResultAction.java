/*
 * Rx callback bound to one ChangePasswordFragment; each emitted value is passed uncast, with that
 * fragment, to the static ChangePasswordFragment.onSubmitEvent.
 */
package unnamed;

import com.b2c1919.app.ui.user.fragment.ChangePasswordFragment;

import rx.functions.Action1;

public final class ChangePasswordResultAction implements Action1 {
  private final ChangePasswordFragment fragment;

  private ChangePasswordResultAction(ChangePasswordFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ChangePasswordFragment fragment) {
    return new ChangePasswordResultAction(fragment);
  }

  @Override
  public void call(java.lang.Object o) {
    ChangePasswordFragment.onSubmitEvent(this.fragment, o);
  }
}

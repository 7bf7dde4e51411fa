/*
 * Completion callback bound to one ChangePasswordFragment; when run it calls the static
 * ChangePasswordFragment.handlePasswordUpdated with that fragment. It takes no value, matching the
 * Action0 that handleChangeResponse runs on success.
 */
package unnamed;

import com.b2c1919.app.ui.user.fragment.ChangePasswordFragment;

import rx.functions.Action0;

public final class ChangePasswordFinishAction implements Action0 {
  private final ChangePasswordFragment fragment;

  private ChangePasswordFinishAction(ChangePasswordFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(ChangePasswordFragment fragment) {
    return new ChangePasswordFinishAction(fragment);
  }

  @Override
  public void call() {
    ChangePasswordFragment.handlePasswordUpdated(this.fragment);
  }
}

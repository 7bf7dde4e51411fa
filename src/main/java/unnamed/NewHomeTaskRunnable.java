/*
 * Runnable holding a NewHomeFragment. Every run calls the static
 * NewHomeFragment.forwardResumeRefresh for it, letting the call be deferred by posting the
 * runnable.
 */
package unnamed;

import com.b2c1919.app.ui.home.fragment.NewHomeFragment;

public final class NewHomeTaskRunnable implements Runnable {
  private final NewHomeFragment fragment;

  private NewHomeTaskRunnable(NewHomeFragment newHomeFragment) {
    this.fragment = newHomeFragment;
  }

  public static Runnable create(NewHomeFragment newHomeFragment) {
    return new NewHomeTaskRunnable(newHomeFragment);
  }

  private static Runnable wrap(NewHomeFragment newHomeFragment) {
    return new NewHomeTaskRunnable(newHomeFragment);
  }

  @Override
  public void run() {
    NewHomeFragment.forwardResumeRefresh(this.fragment);
  }
}

/*
 * Runnable bound to a NewHomeFragment. Each run calls the static
 * NewHomeFragment.forwardStartRefresh with that fragment, so it can be queued and run later.
 */
package unnamed;

import com.b2c1919.app.ui.home.fragment.NewHomeFragment;

public final class NewHomeStopRunnable implements Runnable {
  private final NewHomeFragment fragment;

  private NewHomeStopRunnable(NewHomeFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(NewHomeFragment fragment) {
    return new NewHomeStopRunnable(fragment);
  }

  private static Runnable wrap(NewHomeFragment fragment) {
    return new NewHomeStopRunnable(fragment);
  }

  @Override
  public void run() {
    NewHomeFragment.forwardStartRefresh(this.fragment);
  }
}

/*
 * Runnable bound to a NewHomeFragment. Each run calls NewHomeFragment.forwardRestartRefresh with
 * that fragment, so the call can be posted to a queue and executed later.
 */
package unnamed;

import com.b2c1919.app.ui.home.fragment.NewHomeFragment;

public final class NewHomeStartRunnable implements Runnable {
  private final NewHomeFragment fragment;

  private NewHomeStartRunnable(NewHomeFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(NewHomeFragment fragment) {
    return new NewHomeStartRunnable(fragment);
  }

  private static Runnable wrap(NewHomeFragment fragment) {
    return new NewHomeStartRunnable(fragment);
  }

  @Override
  public void run() {
    NewHomeFragment.forwardRestartRefresh(this.fragment);
  }
}

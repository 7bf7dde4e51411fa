/*
 * Runnable that calls LaunchActivity.proceedIfNoAdFor with the activity captured at creation each
 * time it runs. create returns a new instance per call.
 */
package unnamed;

import com.b2c1919.app.ui.launch.LaunchActivity;

public final class LaunchActivityRunnable1 implements Runnable {
  private final LaunchActivity activity;

  private LaunchActivityRunnable1(LaunchActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    LaunchActivity.proceedIfNoAdFor(activity);
  }

  public static Runnable create(LaunchActivity activity) {
    return new LaunchActivityRunnable1(activity);
  }
}

/*
 * Runnable that calls LaunchActivity.enterAppFor with the activity captured at creation each time
 * it runs. create returns a new instance per call.
 */
package unnamed;

import com.b2c1919.app.ui.launch.LaunchActivity;

public final class LaunchActivityRunnable2 implements Runnable {
  private final LaunchActivity activity;

  private LaunchActivityRunnable2(LaunchActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    LaunchActivity.enterAppFor(activity);
  }

  public static Runnable create(LaunchActivity activity) {
    return new LaunchActivityRunnable2(activity);
  }
}

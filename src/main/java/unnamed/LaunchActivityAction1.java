/*
 * Action1 that sends each emitted value to LaunchActivity.showAdFor with the captured activity.
 * The value is cast to AvgBean, so any other type throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.dao.AvgBean;
import com.b2c1919.app.ui.launch.LaunchActivity;

import rx.functions.Action1;

public final class LaunchActivityAction1 implements Action1 {
  private final LaunchActivity activity;

  private LaunchActivityAction1(LaunchActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object o) {
    LaunchActivity.showAdFor(activity, (AvgBean)o);
  }

  public static Action1 create(LaunchActivity activity) {
    return new LaunchActivityAction1(activity);
  }
}

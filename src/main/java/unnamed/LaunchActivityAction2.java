/*
 * Action1 that casts each emitted value to Boolean and passes it, with the captured activity, to
 * LaunchActivity.onPermissionResultFor. A non-Boolean value throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.launch.LaunchActivity;

import rx.functions.Action1;

public final class LaunchActivityAction2 implements Action1 {
  private final LaunchActivity activity;

  private LaunchActivityAction2(LaunchActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object o) {
    LaunchActivity.onPermissionResultFor(activity, (Boolean)o);
  }

  public static Action1 create(LaunchActivity activity) {
    return new LaunchActivityAction2(activity);
  }
}

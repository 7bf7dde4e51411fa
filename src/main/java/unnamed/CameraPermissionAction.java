/*
 * Action1 bound to a HomeFragment that casts each value to Boolean and passes it to
 * HomeFragment.handleCameraPermission. Every call of create makes a new instance holding that
 * fragment.
 */
package unnamed;

import com.b2c1919.app.ui.home.fragment.HomeFragment;

import rx.functions.Action1;

public final class CameraPermissionAction implements Action1 {
  private final HomeFragment fragment;

  private CameraPermissionAction(HomeFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 wrap(HomeFragment fragment) {
    return new CameraPermissionAction(fragment);
  }

  public static Action1 create(HomeFragment fragment) {
    return new CameraPermissionAction(fragment);
  }

  @Override
  public void call(Object o) {

    HomeFragment.handleCameraPermission(this.fragment, (java.lang.Boolean) o);
  }
}

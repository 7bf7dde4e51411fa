/*
 * Action1 bound to a HomeFragment. Each received value is forwarded uncast, null included, with
 * the fragment to the static HomeFragment.onScanClick.
 */
package unnamed;

import com.b2c1919.app.ui.home.fragment.HomeFragment;

import rx.functions.Action1;

public final class ScanClickAction implements Action1 {
  private final HomeFragment fragment;

  private ScanClickAction(HomeFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 wrap(HomeFragment fragment) {
    return new ScanClickAction(fragment);
  }

  public static Action1 create(HomeFragment fragment) {
    return new ScanClickAction(fragment);
  }

  @Override
  public void call(Object o) {
    HomeFragment.onScanClick(this.fragment, o);
  }
}

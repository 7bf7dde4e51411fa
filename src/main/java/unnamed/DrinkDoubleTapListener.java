/*
 * MapWrapper double-tap listener bound to one DrinkFragment; each double tap calls
 * DrinkFragment.invokeZoomIn with that fragment, and the tap passes no position or other data.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment;
import com.b2c1919.app.widget.MapWrapper;

public final class DrinkDoubleTapListener implements MapWrapper.OnDoubleTapListener {

  private final DrinkFragment fragment;

  private DrinkDoubleTapListener(DrinkFragment fragment) {
    this.fragment = fragment;
  }

  public static MapWrapper.OnDoubleTapListener create(DrinkFragment fragment) {
    return new DrinkDoubleTapListener(fragment);
  }

  @Override public void onDoubleTap() {
    DrinkFragment.invokeZoomIn(fragment);
  }
}

/*
 * Double-tap listener for the map wrapper widget. It forwards each double tap to
 * NewDrinkFragment.zoomInFor with the held fragment; the callback carries no coordinates, so the
 * fragment receives no tap position.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;
import com.b2c1919.app.widget.MapWrapper;

public final class NewDrinkDoubleTapListener implements MapWrapper.OnDoubleTapListener {
	private final NewDrinkFragment fragment;

	private NewDrinkDoubleTapListener(NewDrinkFragment newDrinkFragment) {
		this.fragment = newDrinkFragment;
	}

	public static MapWrapper.OnDoubleTapListener create(NewDrinkFragment value) {
		return new NewDrinkDoubleTapListener(value);
	}

	private static MapWrapper.OnDoubleTapListener newInstance(NewDrinkFragment value) {
		return new NewDrinkDoubleTapListener(value);
	}

	@Override
	public void onDoubleTap() {
		NewDrinkFragment.zoomInFor(this.fragment);
	}
}

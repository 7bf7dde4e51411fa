/*
 * RxJava callback that pairs each emitted list with a fixed map point. It holds a NewDrinkFragment
 * and a LatLng given to create, and it passes both with the list to showNearDepotsFor.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

import rx.functions.Action1;

public final class NewDrinkLocationListAction implements Action1 {
	private final NewDrinkFragment fragment;
	/**
	 * Captured once at creation, so a list emitted later is still paired with the point given to
	 * create.
	 */
	private final LatLng location;

	private NewDrinkLocationListAction(NewDrinkFragment newDrinkFragment, LatLng latLng) {
		this.fragment = newDrinkFragment;
		this.location = latLng;
	}

	public static Action1 create(NewDrinkFragment newDrinkFragment, LatLng latLng) {
		return new NewDrinkLocationListAction(newDrinkFragment, latLng);
	}

	private static Action1 newInstance(NewDrinkFragment newDrinkFragment, LatLng latLng) {
		return new NewDrinkLocationListAction(newDrinkFragment, latLng);
	}

	@Override
	public void call(Object object) {
		NewDrinkFragment.showNearDepotsFor(this.fragment, this.location, (List)object);
	}
}

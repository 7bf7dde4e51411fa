/*
 * Success callback for submitOrder when no limited products are in the cart. It keeps the checkout
 * location, and when validateStock delivers the product list, it passes both to launchOrderPreview
 * to open the order preview.
 */
package unnamed;

import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.baidu.location.BDLocation;

import java.util.ArrayList;

import rx.functions.Action1;

final class LocationListAction implements Action1 {
	private final DrinkCartPresenter presenter;
	private final BDLocation location;
	private LocationListAction(DrinkCartPresenter presenter, BDLocation location) {
		this.presenter = presenter;
		this.location = location;
	}

	public static Action1 create(DrinkCartPresenter presenter, BDLocation location) {
		return new LocationListAction(presenter, location);
	}

	@Override
	public void call(Object o) {
		presenter.launchOrderPreview(location, (ArrayList<DrinkProductInfo>) o);
	}
}

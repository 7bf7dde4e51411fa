/*
 * Success callback for the limit-product check in submitOrder. It holds the location and the
 * caller's onLoad action and forwards the server response to handleLocationResponse, which either
 * validates stock or reports the message.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class LocationResponseAction implements Action1 {
	private final DrinkCartPresenter presenter;
	private final BDLocation location;
	private final Action1 action;

	private LocationResponseAction(DrinkCartPresenter presenter, BDLocation location, Action1 action) {
		this.presenter = presenter;
		this.location = location;
		this.action = action;
	}

	public static Action1 create(DrinkCartPresenter presenter, BDLocation location, Action1 action) {
		return new LocationResponseAction(presenter, location, action);
	}

	@Override
	public void call(Object o) {
		presenter.handleLocationResponse(location, action, (ResponseJson) o);
	}
}

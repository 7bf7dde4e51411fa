/*
 * A shared success handler that accepts the cart entry returned by a cart decrease and does
 * nothing with it; the cast fails on other types.
 */
package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action1;

final class IgnoreCartBeanAction implements Action1 {

	private static final IgnoreCartBeanAction INSTANCE = new IgnoreCartBeanAction();

	private IgnoreCartBeanAction() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		CartPresenter2.ignoreCartBean((OrderCartBean) obj);
	}
}

/*
 * Success callback for DrinkCartPresenter.refreshProduct. It keeps the product id and the
 * view-update action, casts the result to a DrinkOrderCartBean, and hands all three to
 * removeCartProduct, which clears that product from the cart caches.
 */
package unnamed;

import com.b2c1919.app.dao.DrinkOrderCartBean;

import rx.functions.Action0;
import rx.functions.Action1;

final class CartItemAction implements Action1 {
	private final DrinkCartPresenter presenter;
	private final long productId;
	private final Action0 action;
	private CartItemAction(DrinkCartPresenter presenter,long productId,Action0 action) {
		this.presenter = presenter;
		this.productId = productId;
		this.action = action;
	}

	public static Action1 create(DrinkCartPresenter presenter, long productId, Action0 action) {
		return new CartItemAction(presenter, productId, action);
	}

	@Override
	public void call(Object o) {
		presenter.removeCartProduct(productId,action, (DrinkOrderCartBean) o);
	}
}

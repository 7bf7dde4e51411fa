/*
 * Success callback for DrinkCartPresenter.validateStock. It holds the product list that was
 * checked before the cart request, and when the cart beans arrive it calls the static
 * notifyProductsLoaded to copy their tags onto those products and pass the list on.
 */
package unnamed;

import com.b2c1919.app.dao.DrinkOrderCartBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

final class CartProductsAction implements Action1 {
	private final ArrayList products;
	private final Action1 action;
	private CartProductsAction(ArrayList products, Action1 action) {
		this.products = products;
		this.action = action;
	}

	public static Action1 create(ArrayList products, Action1 action) {
		return new CartProductsAction(products, action);
	}

	@Override
	public void call(Object o) {
		DrinkCartPresenter.notifyProductsLoaded(products, action, (List<DrinkOrderCartBean>) o);
	}
}

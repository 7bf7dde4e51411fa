/*
 * Success callback for DrinkCartPresenter.reloadCart. It casts the fetched result to a list of
 * DrinkOrderCartBean and passes it, with the caller's id listener, to handleReloadedCart, which
 * rebuilds the counts and reports the ids.
 */
package unnamed;

import com.b2c1919.app.dao.DrinkOrderCartBean;

import java.util.List;

import rx.functions.Action1;

final class CartListAction2 implements Action1 {
	private final DrinkCartPresenter presenter;
	private final Action1 action;
	private CartListAction2(DrinkCartPresenter presenter, Action1 action) {
		this.presenter = presenter;
		this.action = action;
	}

	public static Action1 create(DrinkCartPresenter presenter, Action1 action) {
		return new CartListAction2(presenter, action);
	}

	@Override
	public void call(Object o) {
		presenter.handleReloadedCart(action, (List<DrinkOrderCartBean>) o);
	}
}

/*
 * Adapts CartPresenter2.fetchProducts for loadCart's switchMap. Each id list becomes the product
 * request Observable, or the empty-cart error when the list is empty.
 */
package unnamed;

import java.util.List;

import rx.functions.Func1;

final class FetchProductsFunc implements Func1 {

	private final CartPresenter2 presenter;

	private FetchProductsFunc(CartPresenter2 cartPresenter2) {
		presenter = cartPresenter2;
	}

	public static Func1 create(CartPresenter2 cartPresenter2) {
		return new FetchProductsFunc(cartPresenter2);
	}

	private static Func1 newInstance(CartPresenter2 cartPresenter2) {
		return new FetchProductsFunc(cartPresenter2);
	}

	@Override
	public Object call(Object obj) {
		return presenter.fetchProducts((List) obj);
	}
}

/*
 * The first map step of loadCart. It hands each list of local cart entries to extractProductIds,
 * which stores the entries and returns their product ids for fetchProducts.
 */
package unnamed;

import java.util.List;

import rx.functions.Func1;

final class ProductIdsFunc implements Func1 {

	private final CartPresenter2 presenter;

	private ProductIdsFunc(CartPresenter2 cartPresenter2) {
		presenter = cartPresenter2;
	}

	public static Func1 create(CartPresenter2 cartPresenter2) {
		return new ProductIdsFunc(cartPresenter2);
	}

	private static Func1 newInstance(CartPresenter2 cartPresenter2) {
		return new ProductIdsFunc(cartPresenter2);
	}

	@Override
	public Object call(Object obj) {
		return presenter.extractProductIds((List) obj);
	}
}

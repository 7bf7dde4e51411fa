/*
 * A stateless comparator, shared as one instance, that orders cart section headers by
 * CartPresenter2.compareHeaders: depot sections first and off-sale sections last.
 */
package unnamed;

import com.b2c1919.app.model.entity.CartHeaderInfo;

import java.util.Comparator;

final class HeaderComparator implements Comparator<CartHeaderInfo> {
	private static final HeaderComparator INSTANCE = new HeaderComparator();

	private HeaderComparator() {
	}

	public static Comparator<CartHeaderInfo> getInstance() {
		return INSTANCE;
	}

	@Override
	public int compare(CartHeaderInfo cartHeaderInfo, CartHeaderInfo t1) {
		return CartPresenter2.compareHeaders(cartHeaderInfo, t1);
	}
}

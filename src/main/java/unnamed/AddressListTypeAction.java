/*
 * RxJava callback that casts each emitted value to DrinkAddressType and passes it, with the held
 * fragment, to AddressListFragment.dispatchBindAddressType.
 */
package unnamed;

import com.b2c1919.app.model.entity.DrinkAddressType;
import com.b2c1919.app.ui.home.drink.address.AddressListFragment;

import rx.functions.Action1;

public final class AddressListTypeAction implements Action1 {
	private final AddressListFragment fragment;

	private AddressListTypeAction(AddressListFragment addressListFragment) {
		this.fragment = addressListFragment;
	}

	public static Action1 create(AddressListFragment addressListFragment) {
		return new AddressListTypeAction(addressListFragment);
	}

	private static Action1 newInstance(AddressListFragment addressListFragment) {
		return new AddressListTypeAction(addressListFragment);
	}

	@Override
	public void call(Object object) {
		// When this action is loadAddressType's success action, the value is never null, because
		// handleAddressTypeResponse substitutes an empty DrinkAddressType.
		AddressListFragment.dispatchBindAddressType(this.fragment, (DrinkAddressType)object);
	}
}

/*
 * RxJava callback that casts each emitted value to String and passes it, with the held fragment,
 * to AddressListFragment.dispatchShowError.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.address.AddressListFragment;

import rx.functions.Action1;

public final class AddressListTextAction implements Action1 {
	private final AddressListFragment fragment;

	private AddressListTextAction(AddressListFragment addressListFragment) {
		this.fragment = addressListFragment;
	}

	public static Action1 create(AddressListFragment addressListFragment) {
		return new AddressListTextAction(addressListFragment);
	}

	private static Action1 newInstance(AddressListFragment addressListFragment) {
		return new AddressListTextAction(addressListFragment);
	}

	@Override
	public void call(Object object) {
		// A null value passes the String cast unchanged, so dispatchShowError can receive null.
		AddressListFragment.dispatchShowError(this.fragment, (String)object);
	}
}

/*
 * RxJava callback that casts each emitted value to Boolean and hands it, with the held fragment,
 * to AddressListFragment.dispatchSaveFamilyResult.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.address.AddressListFragment;

import rx.functions.Action1;

public final class AddressListSecondFlagAction implements Action1 {
	private final AddressListFragment fragment;

	private AddressListSecondFlagAction(AddressListFragment addressListFragment) {
		this.fragment = addressListFragment;
	}

	public static Action1 create(AddressListFragment addressListFragment) {
		return new AddressListSecondFlagAction(addressListFragment);
	}

	private static Action1 newInstance(AddressListFragment addressListFragment) {
		return new AddressListSecondFlagAction(addressListFragment);
	}

	@Override
	public void call(Object object) {
		// A value that is not a Boolean fails this cast with a ClassCastException before the
		// fragment is reached.
		AddressListFragment.dispatchSaveFamilyResult(this.fragment, (Boolean)object);
	}
}

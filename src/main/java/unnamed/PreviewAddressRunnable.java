/*
 * Runnable that holds an order preview fragment and an address. When it runs, it passes both to
 * the fragment's static address-applying method, so the address is applied whenever the runnable
 * is executed.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class PreviewAddressRunnable implements Runnable
{
	private final OrderShopPreviewFragment fragment;
	private final AddressInfo address;
	
	private PreviewAddressRunnable(OrderShopPreviewFragment fragment, AddressInfo address)
	{
		this.fragment = fragment;
		this.address = address;
	}
	
	/**
	 * Returns a fresh runnable on every call, and the address is kept by reference.
	 */
	public static Runnable create(OrderShopPreviewFragment fragment, AddressInfo address)
	{
		return new PreviewAddressRunnable(fragment, address);
	}
	
	private static Runnable createInternal(OrderShopPreviewFragment fragment, AddressInfo address)
	{
		return new PreviewAddressRunnable(fragment, address);
	}
	
	@Override
	public void run() {
		OrderShopPreviewFragment.applyAddressStatic(this.fragment, this.address);
	}
}

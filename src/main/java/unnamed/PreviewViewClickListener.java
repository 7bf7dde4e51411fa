/*
 * Click listener bound to an order preview fragment. On each click, it passes the fragment and the
 * clicked view to the fragment's static address-list opening method.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class PreviewViewClickListener implements View.OnClickListener
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewViewClickListener(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Each call returns a new listener holding the given fragment.
	 */
	public static View.OnClickListener create(OrderShopPreviewFragment fragment)
	{
		return new PreviewViewClickListener(fragment);
	}
	
	private static View.OnClickListener createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewViewClickListener(fragment);
	}
	
	@Override
	public void onClick(View view) {
		OrderShopPreviewFragment.openAddressListStatic(this.fragment, view);
	}
}

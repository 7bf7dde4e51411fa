/*
 * Dialog click callback that carries an order preview fragment and its coupon dialog adapter. On
 * each click it forwards both, with the dialog and the clicked index, to the fragment's static
 * coupon-selection handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class CouponDialogClickListener implements DialogInterface.OnClickListener
{
	private final OrderShopPreviewFragment fragment;
	private final OrderShopPreviewFragment.CouponDialogAdapter adapter;
	
	private CouponDialogClickListener(OrderShopPreviewFragment fragment, OrderShopPreviewFragment.CouponDialogAdapter adapter)
	{
		this.fragment = fragment;
		this.adapter = adapter;
	}
	
	/**
	 * Each call builds a new listener bound to the given pair, and neither argument is checked for
	 * null.
	 */
	public static DialogInterface.OnClickListener create(OrderShopPreviewFragment fragment, OrderShopPreviewFragment.CouponDialogAdapter adapter)
	{
		return new CouponDialogClickListener(fragment, adapter);
	}
	
	private static DialogInterface.OnClickListener createInternal(OrderShopPreviewFragment fragment, OrderShopPreviewFragment.CouponDialogAdapter adapter)
	{
		return new CouponDialogClickListener(fragment, adapter);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		OrderShopPreviewFragment.onCouponSelectedStatic(this.fragment, this.adapter, dialog, which);
	}
}

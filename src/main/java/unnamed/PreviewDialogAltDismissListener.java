/*
 * Dismiss listener bound to an order preview fragment. When its dialog closes, it calls the
 * fragment's static order-list navigation method with the dismissed dialog, so this step runs on
 * any dismissal, not only on a button press.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class PreviewDialogAltDismissListener implements DialogInterface.OnDismissListener
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewDialogAltDismissListener(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static DialogInterface.OnDismissListener create(OrderShopPreviewFragment fragment)
	{
		return new PreviewDialogAltDismissListener(fragment);
	}
	
	private static DialogInterface.OnDismissListener createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewDialogAltDismissListener(fragment);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		OrderShopPreviewFragment.goToOrderListStatic(this.fragment, dialog);
	}
}

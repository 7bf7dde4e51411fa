/*
 * Dismiss listener that runs whenever its dialog is dismissed, by any means. It passes the bound
 * order preview fragment and the dialog to the fragment's static dismiss-and-exit method.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class PreviewDialogDismissListener implements DialogInterface.OnDismissListener
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewDialogDismissListener(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Returns a new listener on every call, each holding the given fragment reference.
	 */
	public static DialogInterface.OnDismissListener create(OrderShopPreviewFragment fragment)
	{
		return new PreviewDialogDismissListener(fragment);
	}
	
	private static DialogInterface.OnDismissListener createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewDialogDismissListener(fragment);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		OrderShopPreviewFragment.dismissAndExitStatic(this.fragment, dialog);
	}
}

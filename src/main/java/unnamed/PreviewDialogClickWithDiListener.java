/*
 * Dialog button listener bound to an order preview fragment. Each click passes the dialog and the
 * button index to the fragment's static exit-on-back method, and which button was pressed is not
 * checked here.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class PreviewDialogClickWithDiListener implements DialogInterface.OnClickListener
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewDialogClickWithDiListener(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Each call returns a new instance tied to the given fragment.
	 */
	public static DialogInterface.OnClickListener create(OrderShopPreviewFragment fragment)
	{
		return new PreviewDialogClickWithDiListener(fragment);
	}
	
	private static DialogInterface.OnClickListener createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewDialogClickWithDiListener(fragment);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		OrderShopPreviewFragment.exitOnBackStatic(this.fragment, dialog, which);
	}
}

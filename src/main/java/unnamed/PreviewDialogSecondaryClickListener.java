/*
 * Single shared dialog click listener with no fields, so one instance can serve every dialog. Each
 * click forwards the dialog and button index to the fragment's static close method.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class PreviewDialogSecondaryClickListener implements DialogInterface.OnClickListener
{
	private static final PreviewDialogSecondaryClickListener INSTANCE;
	
	static
	{
		INSTANCE = new PreviewDialogSecondaryClickListener();
	}
	
	private PreviewDialogSecondaryClickListener()
	{}
	
	public static DialogInterface.OnClickListener getInstance()
	{
		return INSTANCE;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		OrderShopPreviewFragment.closeDialog(dialog, which);
	}
}

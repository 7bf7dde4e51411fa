/*
 * Shared dialog click listener with no state. One instance, built in the static initializer,
 * forwards every click's dialog and button index to the fragment's static quiet-dismiss method.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class PreviewDialogFourthClickListener implements DialogInterface.OnClickListener
{
	private static final PreviewDialogFourthClickListener INSTANCE;
	
	static
	{
		INSTANCE = new PreviewDialogFourthClickListener();
	}
	
	private PreviewDialogFourthClickListener()
	{}
	
	public static DialogInterface.OnClickListener getInstance()
	{
		return INSTANCE;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		OrderShopPreviewFragment.dismissDialogQuietly(dialog, which);
	}
}

/*
 * Field-free dialog click listener held as one instance built at class load. Each click is handed,
 * with its dialog and button index, to the fragment's static ignore method.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class PreviewDialogTertiaryClickListener implements DialogInterface.OnClickListener
{
	private static final PreviewDialogTertiaryClickListener INSTANCE;
	
	static
	{
		INSTANCE = new PreviewDialogTertiaryClickListener();
	}
	
	private PreviewDialogTertiaryClickListener()
	{}
	
	public static DialogInterface.OnClickListener getInstance()
	{
		return INSTANCE;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		OrderShopPreviewFragment.ignoreDialog(dialog, which);
	}
}

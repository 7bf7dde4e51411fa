/*
 * Stateless view click listener kept as one shared instance, built at class load. Every click
 * passes only the view to the fragment's static ignored-click method, since no fragment is bound.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class PreviewViewSingletonClickListener implements View.OnClickListener
{
	private static final PreviewViewSingletonClickListener INSTANCE;
	
	static
	{
		INSTANCE = new PreviewViewSingletonClickListener();
	}
	
	private PreviewViewSingletonClickListener()
	{}
	
	public static View.OnClickListener getInstance()
	{
		return INSTANCE;
	}
	
	@Override
	public void onClick(View view) {
		OrderShopPreviewFragment.onIgnoredClick(view);
	}
}

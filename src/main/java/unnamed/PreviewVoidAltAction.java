/*
 * RxJava no-argument action holding an order preview fragment. Each call passes that fragment to
 * the fragment's static content-reload method, for callbacks that carry no value.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action0;

final public class PreviewVoidAltAction implements Action0
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewVoidAltAction(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action0 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewVoidAltAction(fragment);
	}
	
	private static Action0 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewVoidAltAction(fragment);
	}
	
	@Override
	public void call() {
		OrderShopPreviewFragment.reloadContentStatic(this.fragment);
	}
}

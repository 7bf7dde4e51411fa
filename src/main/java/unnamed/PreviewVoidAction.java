/*
 * RxJava no-argument action bound to an order preview fragment. Each call invokes the fragment's
 * static page-reload method with that fragment, which suits hooks that fire without a value.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action0;

final public class PreviewVoidAction implements Action0
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewVoidAction(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action0 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewVoidAction(fragment);
	}
	
	private static Action0 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewVoidAction(fragment);
	}
	
	@Override
	public void call() {
		OrderShopPreviewFragment.reloadPage(this.fragment);
	}
}

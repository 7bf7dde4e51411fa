/*
 * RxJava callback that delivers each emitted Integer, with the bound order preview fragment, to
 * the fragment's static product-quantity display method.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewIntegerConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewIntegerConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewIntegerConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewIntegerConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// The cast fails with ClassCastException for any value that is not an Integer.
		OrderShopPreviewFragment.showProductQuantityStatic(this.fragment, (Integer)value);
	}
}

/*
 * RxJava callback that passes each emitted value, of any type, together with the bound preview
 * fragment, to the fragment's static order-submission method.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewObjectConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewObjectConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewObjectConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewObjectConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// No cast is made here, so the value reaches the handler as it is.
		OrderShopPreviewFragment.submitOrderStatic(this.fragment, value);
	}
}

/*
 * RxJava callback for order creation results. Each emitted value is cast to CreateOrderInfo and
 * delivered, together with the bound preview fragment, to the fragment's static order-created
 * handler.
 */
package unnamed;

import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewCreateOrderConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewCreateOrderConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Builds a new callback on every call, and the fragment reference is kept for the callback's
	 * lifetime.
	 */
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewCreateOrderConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewCreateOrderConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		OrderShopPreviewFragment.onOrderCreatedStatic(this.fragment, (CreateOrderInfo)value);
	}
}

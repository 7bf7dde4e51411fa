/*
 * RxJava callback for first-order pricing. Each emitted value is cast to FirstOrderInfo and
 * passed, with the bound preview fragment, to the fragment's static first-order price display
 * method.
 */
package unnamed;

import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewFirstOrderInfoConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewFirstOrderInfoConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewFirstOrderInfoConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewFirstOrderInfoConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// A value of another type throws ClassCastException here, and null is passed through.
		OrderShopPreviewFragment.showFirstOrderPriceStatic(this.fragment, (FirstOrderInfo)value);
	}
}

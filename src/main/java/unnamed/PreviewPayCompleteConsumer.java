/*
 * RxJava callback for payment completion. Each emitted value is cast to PayCompleteInfo and
 * passed, with the bound preview fragment, to the fragment's static pay-complete handler.
 */
package unnamed;

import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewPayCompleteConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewPayCompleteConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewPayCompleteConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewPayCompleteConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// A value of another type throws ClassCastException here, and null is passed on.
		OrderShopPreviewFragment.onPayCompleteStatic(this.fragment, (PayCompleteInfo)value);
	}
}

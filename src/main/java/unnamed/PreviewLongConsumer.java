/*
 * RxJava callback that delivers each emitted Long, with the bound preview fragment, to the
 * fragment's static pay-amount display method.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewLongConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewLongConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewLongConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewLongConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// An Integer emission would fail this cast, because a boxed Integer is not a Long.
		OrderShopPreviewFragment.showPayAmountStatic(this.fragment, (Long)value);
	}
}

/*
 * RxJava callback that takes each emitted list and passes it, with the bound preview fragment, to
 * the fragment's static coupon display method.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import java.util.List;

import rx.functions.Action1;

final public class PreviewListConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewListConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewListConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewListConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// The raw List cast accepts any List implementation, and any other type throws
		// ClassCastException.
		OrderShopPreviewFragment.showCouponsStatic(this.fragment, (List)value);
	}
}

/*
 * RxJava callback that forwards each emitted Long, together with the bound order preview fragment,
 * to the fragment's static total-price display method.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewLongDetailConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewLongDetailConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		// Returns a new callback on every call, and the fragment it holds is fixed once it is
		// built.
		return new PreviewLongDetailConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewLongDetailConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		OrderShopPreviewFragment.showTotalPriceStatic(this.fragment, (Long)value);
	}
}

/*
 * RxJava callback that casts each emitted value to Long and hands it, with the bound preview
 * fragment, to the fragment's static discount display method.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewLongDisplayConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewLongDisplayConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewLongDisplayConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewLongDisplayConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// Any value that is not a boxed Long throws ClassCastException at this cast.
		OrderShopPreviewFragment.showDiscountStatic(this.fragment, (Long)value);
	}
}

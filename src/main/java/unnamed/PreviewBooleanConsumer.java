/*
 * RxJava callback that forwards each emitted Boolean, with the bound fragment, to the fragment's
 * static bottom-rebinding method.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewBooleanConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewBooleanConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewBooleanConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewBooleanConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// A value of another type throws ClassCastException at this cast, and a null Boolean is
		// passed on unchanged.
		OrderShopPreviewFragment.rebindBottomStatic(this.fragment, (Boolean)value);
	}
}

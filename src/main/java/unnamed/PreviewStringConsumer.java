/*
 * RxJava callback that casts each emitted value to String and passes it, with the bound preview
 * fragment, to the fragment's static error-message display method.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewStringConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewStringConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewStringConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewStringConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// A value that is not a String throws ClassCastException here, and null is passed on.
		OrderShopPreviewFragment.showErrorMessageStatic(this.fragment, (String)value);
	}
}

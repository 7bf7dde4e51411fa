/*
 * RxJava callback that casts each emitted value to Integer and passes it, with the bound fragment,
 * to the fragment's static invoice-way change handler.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewIntegerAltConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewIntegerAltConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewIntegerAltConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewIntegerAltConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// A value that is not an Integer throws ClassCastException at this cast.
		OrderShopPreviewFragment.onInvoiceWayChangedStatic(this.fragment, (Integer)value);
	}
}

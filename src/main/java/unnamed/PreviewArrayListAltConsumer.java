/*
 * RxJava callback bound to an order preview fragment that treats each emitted value as an
 * ArrayList and hands it to the fragment's static free-wine dialog method.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import java.util.ArrayList;

import rx.functions.Action1;

final public class PreviewArrayListAltConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewArrayListAltConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewArrayListAltConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewArrayListAltConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// A value that is not a list fails this cast with ClassCastException, while null passes
		// through.
		OrderShopPreviewFragment.showFreeWineDialogStatic(this.fragment, (ArrayList)value);
	}
}

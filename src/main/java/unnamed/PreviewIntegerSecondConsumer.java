/*
 * RxJava callback that hands each emitted Integer, together with the bound preview fragment, to
 * the fragment's static total-count display method.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewIntegerSecondConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewIntegerSecondConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Returns a new callback on every call, each holding its own fragment reference.
	 */
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewIntegerSecondConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewIntegerSecondConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		OrderShopPreviewFragment.showTotalCountStatic(this.fragment, (Integer)value);
	}
}

/*
 * RxJava callback that casts each emitted value to OrderPromotionDialogItemInfo and passes it,
 * with the bound preview fragment, to the fragment's static coupon-get dialog method.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

final public class PreviewPromotionDialogItemConsumer implements Action1
{
	private final OrderShopPreviewFragment fragment;
	
	private PreviewPromotionDialogItemConsumer(OrderShopPreviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public static Action1 create(OrderShopPreviewFragment fragment)
	{
		return new PreviewPromotionDialogItemConsumer(fragment);
	}
	
	private static Action1 createInternal(OrderShopPreviewFragment fragment)
	{
		return new PreviewPromotionDialogItemConsumer(fragment);
	}
	
	@Override
	public void call(Object value) {
		// Any other type throws ClassCastException at this cast, and null is passed through
		// unchanged.
		OrderShopPreviewFragment.showCouponGetDialogStatic(this.fragment, (OrderPromotionDialogItemInfo)value);
	}
}

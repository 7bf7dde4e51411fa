/*
 * Click listener that binds one promotion entry to an order preview fragment. Each click forwards
 * the fragment, that promotion and the clicked view to the fragment's static promotion-click
 * handler.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.OrderPromotionInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class PreviewPromotionClickListener implements View.OnClickListener
{
	private final OrderShopPreviewFragment fragment;
	private final OrderPromotionInfo promotion;
	
	private PreviewPromotionClickListener(OrderShopPreviewFragment fragment, OrderPromotionInfo promotion)
	{
		this.fragment = fragment;
		this.promotion = promotion;
	}
	
	/**
	 * Each call makes a listener tied to one promotion, so separate promotions need separate
	 * listeners, and each promotion object is stored by reference.
	 */
	public static View.OnClickListener create(OrderShopPreviewFragment fragment, OrderPromotionInfo promotion)
	{
		return new PreviewPromotionClickListener(fragment, promotion);
	}
	
	private static View.OnClickListener createInternal(OrderShopPreviewFragment fragment, OrderPromotionInfo promotion)
	{
		return new PreviewPromotionClickListener(fragment, promotion);
	}
	
	@Override
	public void onClick(View view) {
		OrderShopPreviewFragment.onPromotionClickStatic(this.fragment, this.promotion, view);
	}
}

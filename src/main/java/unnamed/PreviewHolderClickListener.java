/*
 * Click listener that ties one product row holder to an order preview fragment. Each click
 * forwards the fragment, that holder and the clicked view to the fragment's static sale-product
 * check handler, so the handler receives the tapped row along with the view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

final public class PreviewHolderClickListener implements View.OnClickListener
{
	private final OrderShopPreviewFragment fragment;
	private final ProductViewHolder holder;
	
	private PreviewHolderClickListener(OrderShopPreviewFragment fragment, ProductViewHolder holder)
	{
		this.fragment = fragment;
		this.holder = holder;
	}
	
	/**
	 * Each call returns a new listener, so every row needs its own listener carrying its own
	 * holder.
	 */
	public static View.OnClickListener create(OrderShopPreviewFragment fragment, ProductViewHolder holder)
	{
		return new PreviewHolderClickListener(fragment, holder);
	}
	
	private static View.OnClickListener createInternal(OrderShopPreviewFragment fragment, ProductViewHolder holder)
	{
		return new PreviewHolderClickListener(fragment, holder);
	}
	
	@Override
	public void onClick(View view) {
		OrderShopPreviewFragment.onSaleProductCheckedStatic(this.fragment, this.holder, view);
	}
}

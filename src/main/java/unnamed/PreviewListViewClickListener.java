/*
 * Click listener that captures an order preview fragment and a list when it is created. Each click
 * forwards both, plus the clicked view, to the fragment's static payment-selector method. The list
 * is held by reference, so the method sees the contents the list has at click time.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import java.util.List;

final public class PreviewListViewClickListener implements View.OnClickListener
{
	private final OrderShopPreviewFragment fragment;
	private final List list;
	
	private PreviewListViewClickListener(OrderShopPreviewFragment fragment, List list)
	{
		this.fragment = fragment;
		this.list = list;
	}
	
	public static View.OnClickListener create(OrderShopPreviewFragment fragment, List list)
	{
		return new PreviewListViewClickListener(fragment, list);
	}
	
	private static View.OnClickListener createInternal(OrderShopPreviewFragment fragment, List list)
	{
		return new PreviewListViewClickListener(fragment, list);
	}
	
	@Override
	public void onClick(View view) {
		OrderShopPreviewFragment.openPaymentSelectorStatic(this.fragment, this.list, view);
	}
}

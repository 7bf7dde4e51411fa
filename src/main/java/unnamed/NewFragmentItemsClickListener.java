/*
 * Builds a view click listener that captures a fragment and a list, then on each click passes both
 * along with the clicked view to openPaymentSelectStatic.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import java.util.List;

public final class NewFragmentItemsClickListener implements View.OnClickListener {

  private final OrderShopPreviewNewFragment fragment;

  private final List items;

  private NewFragmentItemsClickListener(OrderShopPreviewNewFragment fragment,
                                        List items) {
    this.fragment = fragment;
    // Only the reference is stored, so any change the caller makes to this list after create is
    // visible when the click happens.
    this.items = items;
  }

  public static View.OnClickListener create(OrderShopPreviewNewFragment fragment,
      List items) {
    return new NewFragmentItemsClickListener(fragment,items);
  }

  @Override public void onClick(View view) {
    // Each click reuses the same list captured in create, not a fresh snapshot.
    OrderShopPreviewNewFragment.openPaymentSelectStatic(fragment,items,view);
  }
}

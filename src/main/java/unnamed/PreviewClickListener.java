/*
 * View click listener bound to one preview fragment. It forwards every click, together with the
 * clicked view, to the static openPaymentSelect; each create call returns a new listener.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

public final class PreviewClickListener implements View.OnClickListener {
    private final OrderDrinkPreviewFragment fragment;

    private PreviewClickListener(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(OrderDrinkPreviewFragment fragment) {
        return new PreviewClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        OrderDrinkPreviewFragment.openPaymentSelect(fragment, v);
    }
}

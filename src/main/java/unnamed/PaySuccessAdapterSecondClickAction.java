package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.success.PaySuccessFragment;

/**
 * Click listener that passes the captured adapter and the clicked view to PaySuccessAdapter's
 * static openHomeTabFromCallback; of() builds a new listener for each adapter it is given.
 */
public final class PaySuccessAdapterSecondClickAction implements View.OnClickListener {
    private final PaySuccessFragment.PaySuccessAdapter adapter;

    private PaySuccessAdapterSecondClickAction(PaySuccessFragment.PaySuccessAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener of(PaySuccessFragment.PaySuccessAdapter adapter) {
        return new PaySuccessAdapterSecondClickAction(adapter);
    }

    @Override
    public void onClick(View v) {
        PaySuccessFragment.PaySuccessAdapter.openHomeTabFromCallback(adapter, v);
    }
}

/*
 * Click listener that passes the captured adapter and the clicked view to PaySuccessAdapter's
 * static goBackFromCallback; of() builds a new listener for each adapter it is given.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.success.PaySuccessFragment;

public final class PaySuccessAdapterFirstClickAction implements View.OnClickListener {
    private final PaySuccessFragment.PaySuccessAdapter adapter;

    private PaySuccessAdapterFirstClickAction(PaySuccessFragment.PaySuccessAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener of(PaySuccessFragment.PaySuccessAdapter adapter) {
        return new PaySuccessAdapterFirstClickAction(adapter);
    }

    @Override
    public void onClick(View v) {
        PaySuccessFragment.PaySuccessAdapter.goBackFromCallback(adapter, v);
    }
}

/*
 * Connects a CountTimeView refresh callback to the preview fragment. Each call() from the
 * countdown view invokes OrderShopPreviewNewFragment.refreshCountdown with the fragment captured
 * by create.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;
import com.b2c1919.app.widget.CountTimeView;

public final class CountdownRefreshListener implements CountTimeView.RefreshViewListener {
    private final OrderShopPreviewNewFragment fragment;

    private CountdownRefreshListener(OrderShopPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static CountTimeView.RefreshViewListener create(OrderShopPreviewNewFragment fragment) {
        return new CountdownRefreshListener(fragment);
    }

    private static CountTimeView.RefreshViewListener newInstance(OrderShopPreviewNewFragment fragment) {
        return new CountdownRefreshListener(fragment);
    }

    @Override
    public void call() {
        // The view supplies no argument, so the captured fragment is the only state passed along.
        OrderShopPreviewNewFragment.refreshCountdown(fragment);
    }
}

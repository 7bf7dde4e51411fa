package unnamed;

import com.b2c1919.app.ui.order.success.PaySuccessFragment;
import com.biz.widget.recyclerview.OnMoreListener;

/**
 * Load-more listener for the recycler view: when more items are asked for, it passes the captured
 * fragment and the three counts it receives (overall items, items before more, last visible
 * position) to PaySuccessFragment's static retryLoadingFromCallback.
 */
public final class PaySuccessLoadMoreAction implements OnMoreListener {
    private final PaySuccessFragment fragment;

    private PaySuccessLoadMoreAction(PaySuccessFragment fragment) {
        this.fragment = fragment;
    }

    public static OnMoreListener of(PaySuccessFragment fragment) {
        return new PaySuccessLoadMoreAction(fragment);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        PaySuccessFragment.retryLoadingFromCallback(fragment, overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
    }
}

/*
 * Bridges the recycler view's load-more callback to one MyHistoryFragment, which is held from
 * creation through create.
 */
package unnamed;

import com.b2c1919.app.ui.user.MyHistoryFragment;
import com.biz.widget.recyclerview.OnMoreListener;

/**
 * Load-more listener. Each request runs MyHistoryFragment.loadMore.
 */
public final class MyHistoryLoadMoreListener implements OnMoreListener {
    private final MyHistoryFragment fragment;

    private MyHistoryLoadMoreListener(MyHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private static OnMoreListener createInstance(MyHistoryFragment fragment) {
        return new MyHistoryLoadMoreListener(fragment);
    }

    public static OnMoreListener create(MyHistoryFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void onMoreAsked(int param1, int param2, int param3) {
        fragment.loadMore();
    }
}

/*
 * Holds one MyHistoryFragment, fixed at creation, and adapts the swipe-refresh callback to it.
 * Instances come only from create, because the constructor and createInstance are private.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.user.MyHistoryFragment;

/**
 * Swipe-to-refresh listener. It sends each refresh gesture to MyHistoryFragment.loadFirstPage
 * on the fragment it was created for.
 */
public final class MyHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MyHistoryFragment fragment;

    private MyHistoryRefreshListener(MyHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private static SwipeRefreshLayout.OnRefreshListener createInstance(MyHistoryFragment fragment) {
        return new MyHistoryRefreshListener(fragment);
    }

    public static SwipeRefreshLayout.OnRefreshListener create(MyHistoryFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void onRefresh() {
        // The fragment reference is final, so every refresh reaches the same fragment, regardless
        // of what else the layout is doing.
        fragment.loadFirstPage();
    }
}

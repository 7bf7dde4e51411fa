/*
 * Zero-argument RxJava callback that, each time it runs, calls MyHistoryFragment.dispatchClear
 * with the fragment captured at creation. The reference is final, so an instance always targets
 * the same fragment.
 */
package unnamed;

import com.b2c1919.app.ui.user.MyHistoryFragment;

import rx.functions.Action0;

public final class MyHistoryClearAction implements Action0 {
    private final MyHistoryFragment fragment;

    private MyHistoryClearAction(MyHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private static Action0 createInstance(MyHistoryFragment fragment) {
        return new MyHistoryClearAction(fragment);
    }

    public static Action0 create(MyHistoryFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void call() {
        MyHistoryFragment.dispatchClear(fragment);
    }
}

/*
 * Receives each list emitted by an RxJava stream and hands it, with the fragment captured at
 * creation, to MyHistoryFragment.dispatchShowHistory.
 */
package unnamed;

import com.b2c1919.app.ui.user.MyHistoryFragment;

import java.util.List;

import rx.functions.Action1;

public final class MyHistoryListLoadedAction implements Action1 {
    private final MyHistoryFragment fragment;

    private MyHistoryListLoadedAction(MyHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 createInstance(MyHistoryFragment fragment) {
        return new MyHistoryListLoadedAction(fragment);
    }

    public static Action1 create(MyHistoryFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void call(Object items) {
        // The raw List cast checks only that the value is a List, not its element types.
        MyHistoryFragment.dispatchShowHistory(fragment, (List) items);
    }
}

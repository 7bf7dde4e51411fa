/*
 * Receives each list emitted by an RxJava stream and hands it, with the fragment captured at
 * creation, to MyHistoryFragment.dispatchAppendHistory.
 */
package unnamed;

import com.b2c1919.app.ui.user.MyHistoryFragment;

import java.util.List;

import rx.functions.Action1;

public final class MyHistoryMoreLoadedAction implements Action1 {
    private final MyHistoryFragment fragment;

    private MyHistoryMoreLoadedAction(MyHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 createInstance(MyHistoryFragment fragment) {
        return new MyHistoryMoreLoadedAction(fragment);
    }

    public static Action1 create(MyHistoryFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void call(Object items) {
        // This routes to dispatchAppendHistory, whereas the list-loaded action routes to
        // dispatchShowHistory. The raw cast checks only that the value is a List.
        MyHistoryFragment.dispatchAppendHistory(fragment, (List) items);
    }
}

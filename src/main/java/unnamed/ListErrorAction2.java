/*
 * Adapts an RxJava error callback so each emitted Throwable reaches
 * MessageListViewModel.handleListError along with the Action1 captured at creation.
 */
package unnamed;

import rx.functions.Action1;

final class ListErrorAction2 implements Action1 {
    private final MessageListViewModel owner;
    private final Action1 action;

    private ListErrorAction2(MessageListViewModel owner, Action1 action) {
        this.owner = owner;
        this.action = action;
    }

    public static Action1 create(MessageListViewModel owner, Action1 action) {
        return new ListErrorAction2(owner, action);
    }

    public void call(Object obj) {
        // The cast assumes the emitted value is a Throwable; any other type throws
        // ClassCastException here.
        owner.handleListError(action, (Throwable) obj);
    }
}

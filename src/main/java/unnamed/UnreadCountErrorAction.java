/*
 * Stateless singleton Action1 passing each emitted Throwable to the static
 * MessageListViewModel.ignoreUnreadCountError; every subscriber shares one instance.
 */
package unnamed;

import rx.functions.Action1;

final class UnreadCountErrorAction implements Action1 {
    private static final UnreadCountErrorAction instance = new UnreadCountErrorAction();

    private UnreadCountErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    public void call(Object obj) {
        MessageListViewModel.ignoreUnreadCountError((Throwable) obj);
    }
}

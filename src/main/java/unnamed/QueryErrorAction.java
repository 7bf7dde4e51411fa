/*
 * Routes each emitted Throwable to the owner's onQueryError so it can be subscribed as an RxJava
 * Action1 error callback.
 */
package unnamed;

import rx.functions.Action1;

final class QueryErrorAction implements Action1 {
    private final MessageListViewModel owner;

    private QueryErrorAction(MessageListViewModel owner) {
        this.owner = owner;
    }

    public static Action1 create(MessageListViewModel owner) {
        return new QueryErrorAction(owner);
    }

    public void call(Object obj) {
        owner.onQueryError((Throwable) obj);
    }
}

/*
 * Routes each emitted Throwable to the owner's onUpdateError so that method can be subscribed as
 * an RxJava error callback.
 */
package unnamed;

import rx.functions.Action1;

final class UpdateErrorAction implements Action1 {
    private final MessageListViewModel owner;

    private UpdateErrorAction(MessageListViewModel owner) {
        this.owner = owner;
    }

    public static Action1 create(MessageListViewModel owner) {
        return new UpdateErrorAction(owner);
    }

    public void call(Object obj) {
        owner.onUpdateError((Throwable) obj);
    }
}

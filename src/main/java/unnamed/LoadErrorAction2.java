/*
 * Routes each emitted Throwable to the owner's onLoadError, letting that method serve as an RxJava
 * Action1 error callback.
 */
package unnamed;

import rx.functions.Action1;

final class LoadErrorAction2 implements Action1 {
    private final MessageListViewModel owner;

    private LoadErrorAction2(MessageListViewModel owner) {
        this.owner = owner;
    }

    public static Action1 create(MessageListViewModel owner) {
        return new LoadErrorAction2(owner);
    }

    public void call(Object obj) {
        owner.onLoadError((Throwable) obj);
    }
}

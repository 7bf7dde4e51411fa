/*
 * Casts each emitted value to Boolean and passes it to the owner's onReadStatusUpdated, acting as
 * an Action1 callback.
 */
package unnamed;

import rx.functions.Action1;

final class ReadStatusAction implements Action1 {
    private final MessageListViewModel owner;

    private ReadStatusAction(MessageListViewModel owner) {
        this.owner = owner;
    }

    public static Action1 create(MessageListViewModel owner) {
        return new ReadStatusAction(owner);
    }

    public void call(Object obj) {
        owner.onReadStatusUpdated((Boolean) obj);
    }
}

/*
 * Casts each emitted value to Integer and passes it to the owner's publishUnreadCount, so that
 * method can be subscribed as an Action1.
 */
package unnamed;

import rx.functions.Action1;

final class UnreadCountAction implements Action1 {
    private final MessageListViewModel owner;

    private UnreadCountAction(MessageListViewModel owner) {
        this.owner = owner;
    }

    public static Action1 create(MessageListViewModel owner) {
        return new UnreadCountAction(owner);
    }

    public void call(Object obj) {
        owner.publishUnreadCount((Integer) obj);
    }
}

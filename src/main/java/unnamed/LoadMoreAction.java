/*
 * Captures a list and an Action1 and, on each emission, hands both with the emitted message list
 * to MessageListViewModel.onMessagesLoaded.
 */
package unnamed;

import com.b2c1919.app.dao.MessageBean;

import java.util.List;

import rx.functions.Action1;

final class LoadMoreAction implements Action1 {
    private final MessageListViewModel owner;
    /**
     * Fixed at creation; every call passes this same list reference to the owner.
     */
    private final List items;
    private final Action1 action;

    private LoadMoreAction(MessageListViewModel owner, List items, Action1 action) {
        this.owner = owner;
        this.items = items;
        this.action = action;
    }

    public static Action1 create(MessageListViewModel owner, List items, Action1 action) {
        return new LoadMoreAction(owner, items, action);
    }

    public void call(Object obj) {
        owner.onMessagesLoaded(items, action, (List<MessageBean>) obj);
    }
}

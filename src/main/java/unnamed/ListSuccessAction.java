/*
 * Passes each emitted message list, plus the Action1 captured at creation, to
 * MessageListViewModel.onMessagesRead as an RxJava success callback.
 */
package unnamed;

import com.b2c1919.app.dao.MessageBean;

import java.util.List;

import rx.functions.Action1;

final class ListSuccessAction implements Action1 {
    private final MessageListViewModel owner;
    private final Action1 action;

    private ListSuccessAction(MessageListViewModel owner, Action1 action) {
        this.owner = owner;
        this.action = action;
    }

    public static Action1 create(MessageListViewModel owner, Action1 action) {
        return new ListSuccessAction(owner, action);
    }

    public void call(Object obj) {
        // The cast to List<MessageBean> is unchecked, so element types are not verified; a
        // non-List value throws ClassCastException.
        owner.onMessagesRead(action, (List<MessageBean>) obj);
    }
}

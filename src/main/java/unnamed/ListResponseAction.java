/*
 * Forwards each emitted ResponseJson, together with the Action1 captured at creation, to
 * MessageListViewModel.handleListResponse, so that owner method can be passed wherever an Action1
 * is expected.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ListResponseAction implements Action1 {
    private final MessageListViewModel owner;
    private final Action1 action;

    private ListResponseAction(MessageListViewModel owner, Action1 action) {
        this.owner = owner;
        this.action = action;
    }

    public static Action1 create(MessageListViewModel owner, Action1 action) {
        return new ListResponseAction(owner, action);
    }

    public void call(Object obj) {
        owner.handleListResponse(action, (ResponseJson) obj);
    }
}

/*
 * Wraps a caller's string error callback for a comment refresh request. The received object is
 * cast to Throwable and forwarded with that callback to CommentOrderPageLoader.onRefreshFailed.
 */
package unnamed;

import rx.functions.Action1;

final class CommentPageErrorAction implements Action1 {
    private final CommentOrderPageLoader loader;
    private final Action1 action;

    private CommentPageErrorAction(CommentOrderPageLoader loader, Action1 action) {
        this.loader = loader;
        this.action = action;
    }

    public static Action1 create(CommentOrderPageLoader loader, Action1 action) {
        return new CommentPageErrorAction(loader, action);
    }

    @Override
    public void call(Object o) {
        loader.onRefreshFailed(action, (Throwable) o);
    }
}

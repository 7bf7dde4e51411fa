/*
 * Wraps a caller's string error callback so that a failed comment load-more request can reach it.
 * The received object is cast to Throwable and passed with that callback to
 * CommentOrderPageLoader.onLoadMoreFailed.
 */
package unnamed;

import rx.functions.Action1;

final class CommentNextPageErrorAction implements Action1 {
    private final CommentOrderPageLoader loader;
    private final Action1 action;

    private CommentNextPageErrorAction(CommentOrderPageLoader loader, Action1 action) {
        this.loader = loader;
        this.action = action;
    }

    public static Action1 create(CommentOrderPageLoader loader, Action1 action) {
        return new CommentNextPageErrorAction(loader, action);
    }

    @Override
    public void call(Object o) {
        loader.onLoadMoreFailed(action, (Throwable) o);
    }
}

/*
 * Stateless singleton Action1 that casts each emitted value to Boolean and hands it to the static
 * MessageListViewModel.ignoreUpdateResult.
 */
package unnamed;

import rx.functions.Action1;

final class UpdateResultIgnoreAction implements Action1 {
    private static final UpdateResultIgnoreAction instance = new UpdateResultIgnoreAction();

    private UpdateResultIgnoreAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    public void call(Object obj) {
        MessageListViewModel.ignoreUpdateResult((Boolean) obj);
    }
}

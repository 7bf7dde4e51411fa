package unnamed;

import rx.functions.Action1;

/**
 * Passes the message of the checked items' order check to the wrapped callback.
 */
final class CheckedStringForwardAction implements Action1 {
    private final Action1 action;

    private CheckedStringForwardAction(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new CheckedStringForwardAction(action);
    }

    @Override
    public void call(Object o) {
        DrinkCartPresenter.emitCheckedText(action, (String) o);
    }
}

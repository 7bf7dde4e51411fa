/*
 * Rx error callback for the promotion request in DrinkPresenter: it casts the value to Throwable
 * and calls presenter.notifyError, which pushes the converted error onto the presenter's error
 * stream.
 */
package unnamed;

import rx.functions.Action1;

final class DrinkErrorAction implements Action1 {
    private final DrinkPresenter presenter;

    private DrinkErrorAction(DrinkPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DrinkPresenter presenter) {
        return new DrinkErrorAction(presenter);
    }

    @Override public void call(Object obj) {
        presenter.notifyError((Throwable) obj);
    }
}

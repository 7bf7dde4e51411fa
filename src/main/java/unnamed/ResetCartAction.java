package unnamed;

import rx.functions.Action1;

/**
 * The reply to clearCart: the presenter empties its counts and tells the screens.
 */
final class ResetCartAction implements Action1 {
    private final DrinkCartPresenter presenter;

    private ResetCartAction(DrinkCartPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DrinkCartPresenter presenter) {
        return new ResetCartAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.resetCart((Boolean) o);
    }
}

package unnamed;

import rx.functions.Action1;

/**
 * A failed limit-product check of the drink cart, shown through the presenter's error.
 */
final class DrinkCartErrorAction implements Action1 {
    private final DrinkCartPresenter presenter;

    private DrinkCartErrorAction(DrinkCartPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DrinkCartPresenter presenter) {
        return new DrinkCartErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.publishError((Throwable) o);
    }
}

/*
 * Adapts an RxJava error callback for the drink address list: it casts the value to Throwable and
 * forwards it to AddressPresenter.emitDrinkListError.
 */
package unnamed;

import rx.functions.Action1;

final class DrinkListOnError implements Action1 {
    private final AddressPresenter presenter;

    private DrinkListOnError(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(AddressPresenter presenter) {
        return new DrinkListOnError(presenter);
    }

    @Override
    public void call(Object o) {
        Throwable error = (Throwable) o;
        presenter.emitDrinkListError(error);
    }
}

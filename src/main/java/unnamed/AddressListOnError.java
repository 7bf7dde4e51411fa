/*
 * Adapts an RxJava error callback for the user address list: it casts the emitted value to
 * Throwable and forwards it to AddressPresenter.emitListError.
 */
package unnamed;

import rx.functions.Action1;

final class AddressListOnError implements Action1 {
    private final AddressPresenter presenter;

    private AddressListOnError(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(AddressPresenter presenter) {
        return new AddressListOnError(presenter);
    }

    @Override
    public void call(Object o) {
        Throwable error = (Throwable) o;
        presenter.emitListError(error);
    }
}

/*
 * Adapts an RxJava error callback for address deletion: it casts the emitted value to Throwable
 * and forwards it to AddressPresenter.emitAddressDeleteError.
 */
package unnamed;

import rx.functions.Action1;

final class AddressDeleteOnError implements Action1 {
    private final AddressPresenter presenter;

    private AddressDeleteOnError(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(AddressPresenter presenter) {
        return new AddressDeleteOnError(presenter);
    }

    @Override
    public void call(Object o) {
        Throwable error = (Throwable) o;
        presenter.emitAddressDeleteError(error);
    }
}

/*
 * Adapts an RxJava error callback for setting the default address: it casts the value to Throwable
 * and forwards it to AddressPresenter.emitSetDefaultError.
 */
package unnamed;

import rx.functions.Action1;

final class SetDefaultOnError implements Action1 {
    private final AddressPresenter presenter;

    private SetDefaultOnError(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(AddressPresenter presenter) {
        return new SetDefaultOnError(presenter);
    }

    @Override
    public void call(Object o) {
        Throwable error = (Throwable) o;
        presenter.emitSetDefaultError(error);
    }
}

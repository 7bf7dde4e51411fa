/*
 * Adapts an RxJava error callback for mall address deletion: it casts the value to Throwable and
 * forwards it to AddressPresenter.emitMallDeleteError.
 */
package unnamed;

import rx.functions.Action1;

final class MallDeleteOnError implements Action1 {
    private final AddressPresenter presenter;

    private MallDeleteOnError(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(AddressPresenter presenter) {
        return new MallDeleteOnError(presenter);
    }

    @Override
    public void call(Object o) {
        Throwable error = (Throwable) o;
        presenter.emitMallDeleteError(error);
    }
}

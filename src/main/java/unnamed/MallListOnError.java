/*
 * Adapts an RxJava error callback for the mall address list: it casts the value to Throwable and
 * forwards it to AddressPresenter.emitMallListError.
 */
package unnamed;

import rx.functions.Action1;

final class MallListOnError implements Action1 {
    private final AddressPresenter presenter;

    private MallListOnError(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(AddressPresenter presenter) {
        return new MallListOnError(presenter);
    }

    @Override
    public void call(Object o) {
        Throwable error = (Throwable) o;
        presenter.emitMallListError(error);
    }
}

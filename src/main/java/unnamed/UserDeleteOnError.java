/*
 * Adapts an RxJava error callback for user address deletion: it casts the value to Throwable and
 * forwards it to AddressPresenter.emitUserDeleteError.
 */
package unnamed;

import rx.functions.Action1;

final class UserDeleteOnError implements Action1 {
    private final AddressPresenter presenter;

    private UserDeleteOnError(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(AddressPresenter presenter) {
        return new UserDeleteOnError(presenter);
    }

    @Override
    public void call(Object o) {
        Throwable error = (Throwable) o;
        presenter.emitUserDeleteError(error);
    }
}

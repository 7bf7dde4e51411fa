/*
 * Adapts an RxJava success callback for user address deletion. It casts the value to ResponseJson
 * and passes it, with the caller's Action1, to AddressPresenter.deliverUserDelete, which picks
 * success or error.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class UserDeleteOnNext implements Action1 {
    private final AddressPresenter presenter;
    private final Action1            action;

    private UserDeleteOnNext(AddressPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(AddressPresenter presenter, Action1 action) {
        return new UserDeleteOnNext(presenter, action);
    }

    @Override
    public void call(Object o) {
        ResponseJson responseJson = (ResponseJson) o;
        presenter.deliverUserDelete(action, responseJson);
    }
}

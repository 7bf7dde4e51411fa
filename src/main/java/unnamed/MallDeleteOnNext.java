/*
 * Adapts an RxJava success callback for mall address deletion. It casts the value to ResponseJson
 * and passes it, with the caller's Action1, to AddressPresenter.deliverMallDelete, which picks
 * success or error.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class MallDeleteOnNext implements Action1 {
    private final AddressPresenter presenter;
    private final Action1            action;

    private MallDeleteOnNext(AddressPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(AddressPresenter presenter, Action1 action) {
        return new MallDeleteOnNext(presenter, action);
    }

    @Override
    public void call(Object o) {
        ResponseJson responseJson = (ResponseJson) o;
        presenter.deliverMallDelete(action, responseJson);
    }
}

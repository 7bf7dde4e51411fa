/*
 * Adapts an RxJava success callback for the mall address list. It casts the value to ResponseJson
 * and passes it, with the caller's Action1, to AddressPresenter.deliverMallList, which picks
 * success or error.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class MallListOnNext implements Action1 {
    private final AddressPresenter presenter;
    private final Action1            action;

    private MallListOnNext(AddressPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(AddressPresenter presenter, Action1 action) {
        return new MallListOnNext(presenter, action);
    }

    @Override
    public void call(Object o) {
        ResponseJson responseJson = (ResponseJson) o;
        presenter.deliverMallList(action, responseJson);
    }
}

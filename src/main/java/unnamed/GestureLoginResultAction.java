/*
 * Shared stateless result callback for gesture login: it casts each value to ResponseJson and
 * passes it to GestureLoginPresenter.checkResponse, which throws on a non-ok response.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class GestureLoginResultAction implements Action1 {
    private static final GestureLoginResultAction INSTANCE = new GestureLoginResultAction();

    private GestureLoginResultAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        GestureLoginPresenter.checkResponse((ResponseJson) t);
    }
}

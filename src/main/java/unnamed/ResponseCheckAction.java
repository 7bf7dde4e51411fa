/*
 * A single shared, stateless action that runs RefundApplyPresenter.checkResponse on each emitted
 * ResponseJson, so a response that is not ok surfaces as a TextErrorException.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ResponseCheckAction implements Action1 {
    private ResponseCheckAction() {
    }

    private static final ResponseCheckAction instance = new ResponseCheckAction();
    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        RefundApplyPresenter.checkResponse((ResponseJson)o);
    }
}

/*
 * Receives raw server responses as an Action1, casts each to ResponseJson, and hands it to
 * OrderStatusRequest.dispatchResponse together with the success and error callbacks fixed at
 * creation.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ResponseDispatcher implements Action1 {
    private final Action1 successAction;
    private final Action1 errorAction;

    private ResponseDispatcher(Action1 successAction, Action1 errorAction) {
        this.successAction = successAction;
        this.errorAction = errorAction;
    }

    public static Action1 create(Action1 successAction, Action1 errorAction) {
        return new ResponseDispatcher(successAction, errorAction);
    }

    @Override
    public void call(Object o) {
        // A null emission survives the cast but fails on isOk inside dispatchResponse.
        OrderStatusRequest.dispatchResponse(successAction, errorAction, (ResponseJson)o);
    }
}

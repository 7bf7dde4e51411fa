/*
 * Combines two RxJava Action1 callbacks so that each ResponseJson emitted is handed, with both of
 * them, to OrderConfirmPresenter2.emitDeliveryTimeResult. That method then decides which of the
 * two to invoke.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PresenterDualCallback implements Action1 {
    /**
     * First of the two delegates passed on, in the same position it had in create.
     */
    private final Action1 successCallback;
    private final Action1 errorCallback;
    private PresenterDualCallback(Action1 successCallback, Action1 errorCallback) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }
    /**
     * Arguments keep their order: the first goes to successCallback and the second to
     * errorCallback.
     */
    public static Action1 create(Action1 successCallback, Action1 errorCallback) {
        return new PresenterDualCallback(successCallback, errorCallback);
    }
    private static Action1 createCopy(Action1 successCallback, Action1 errorCallback) {
        return new PresenterDualCallback(successCallback, errorCallback);
    }
    @Override
    public void call(Object value) {
        // Neither delegate is invoked here; only emitDeliveryTimeResult calls them.
        OrderConfirmPresenter2.emitDeliveryTimeResult(successCallback, errorCallback, (ResponseJson) value);
    }
}

/*
 * Rx Action1 that holds two callbacks and, for each emitted value, passes both with the value cast
 * to ResponseJson to OrderConfirmPresenter.handleDeliveryTimeResult.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class DualCallbackAction implements Action1 {
    private final Action1 firstAction;
    private final Action1 secondAction;

    private DualCallbackAction(Action1 action1, Action1 action12) {
        this.firstAction = action1;
        this.secondAction = action12;
    }

    public static Action1 create(Action1 firstAction, Action1 secondAction) {
        return new DualCallbackAction(firstAction, secondAction);
    }

    private static Action1 newInstance(Action1 firstAction, Action1 secondAction) {
        return new DualCallbackAction(firstAction, secondAction);
    }

    @Override
    public void call(Object obj) {
        // The callbacks keep their constructor order, and any non-ResponseJson value throws
        // ClassCastException before the handler runs.
        OrderConfirmPresenter.handleDeliveryTimeResult(this.firstAction, this.secondAction, (ResponseJson) obj);
    }
}

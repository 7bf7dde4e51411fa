/*
 * Rx Action1 holding another Action1, which passes it with each value cast to ResponseJson to
 * OrderConfirmPresenter.access$6400.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class SuccessResponseAction implements Action1 {
    private final Action1 callback;

    private SuccessResponseAction(Action1 action1) {
        this.callback = action1;
    }

    public static Action1 create(Action1 callback) {
        return new SuccessResponseAction(callback);
    }

    private static Action1 newInstance(Action1 callback) {
        return new SuccessResponseAction(callback);
    }

    @Override
    public void call(Object obj) {
        // A non-ResponseJson value throws ClassCastException here, before the wrapped callback is
        // reached.
        OrderConfirmPresenter.access$6400(this.callback, (ResponseJson) obj);
    }
}

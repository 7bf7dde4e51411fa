package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * One shared instance; the reply to the add event sent by changeCount is dropped.
 */
final class CartAddEventSuccess implements Action1 {
    private static final CartAddEventSuccess INSTANCE = new CartAddEventSuccess();

    private CartAddEventSuccess() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessDiscardResponse((ResponseJson) o);
    }
}

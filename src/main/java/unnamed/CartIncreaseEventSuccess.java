package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * One shared instance; the reply to the add event sent by increaseCount is dropped.
 */
final class CartIncreaseEventSuccess implements Action1 {
    private static final CartIncreaseEventSuccess INSTANCE = new CartIncreaseEventSuccess();

    private CartIncreaseEventSuccess() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessIgnoreResponse((ResponseJson) o);
    }
}

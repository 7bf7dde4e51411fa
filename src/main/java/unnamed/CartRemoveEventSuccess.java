package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * One shared instance; the reply to the remove event sent by decreaseCount is dropped.
 */
final class CartRemoveEventSuccess implements Action1 {
    private static final CartRemoveEventSuccess INSTANCE = new CartRemoveEventSuccess();

    private CartRemoveEventSuccess() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessDropResponse((ResponseJson) o);
    }
}

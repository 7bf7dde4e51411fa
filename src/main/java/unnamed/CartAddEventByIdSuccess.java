package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * One shared instance; the reply to the add event sent by changeCountById is dropped.
 */
final class CartAddEventByIdSuccess implements Action1 {
    private static final CartAddEventByIdSuccess INSTANCE = new CartAddEventByIdSuccess();

    private CartAddEventByIdSuccess() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessSkipResponse((ResponseJson) o);
    }
}

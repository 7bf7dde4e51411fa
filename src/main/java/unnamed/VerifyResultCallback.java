/*
 * Success callback for PasswordVerifyPresenter.verifyPassword: it casts the response to
 * ResponseJson and passes it to checkVerifyResult, which throws on a non-ok result and otherwise
 * signals the caller's action.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class VerifyResultCallback implements Action1 {
    private final Action1 action;

    private VerifyResultCallback(Action1 action) { this.action = action; }

    public static Action1 create(Action1 action) {
        return new VerifyResultCallback(action);
    }

    private static Action1 newInstance(Action1 action) {
        return new VerifyResultCallback(action);
    }

    @Override
    public void call(Object value) { PasswordVerifyPresenter.checkVerifyResult(this.action, (ResponseJson) value); }
}

/*
 * Shared stateless callback that casts each auto-login response to ResponseJson and passes it to
 * StartupPresenter.onAutoLoginResult, which throws TextErrorException on a non-ok response.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class AutoLoginResultAction implements Action1 {
    private static final AutoLoginResultAction INSTANCE = new AutoLoginResultAction();

    private AutoLoginResultAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        StartupPresenter.onAutoLoginResult((ResponseJson) t);
    }
}

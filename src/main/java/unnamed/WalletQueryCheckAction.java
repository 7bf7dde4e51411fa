/*
 * Stateless singleton Action1 that runs WalletPayViewModel.checkResult on each emitted response,
 * so a failed result becomes a thrown TextErrorException.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class WalletQueryCheckAction implements Action1 {
    private static final WalletQueryCheckAction instance = new WalletQueryCheckAction();

    private WalletQueryCheckAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    public void call(Object obj) {
        WalletPayViewModel.checkResult((ResponseJson) obj);
    }
}

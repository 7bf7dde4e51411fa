/*
 * Routes each emitted Throwable to the owner's emitError, which converts it and pushes it into the
 * presenter's error stream.
 */
package unnamed;

import rx.functions.Action1;

final class WalletQueryErrorAction implements Action1 {
    private final WalletPayViewModel owner;

    private WalletQueryErrorAction(WalletPayViewModel owner) {
        this.owner = owner;
    }

    public static Action1 create(WalletPayViewModel owner) {
        return new WalletQueryErrorAction(owner);
    }

    public void call(Object obj) {
        owner.emitError((Throwable) obj);
    }
}

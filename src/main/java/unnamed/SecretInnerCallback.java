/*
 * Action1 that forwards every emitted value, uncast, to the static SecretFragment$1.handleResult
 * along with the SecretFragment$1 owner fixed at creation.
 */
package unnamed;

import com.b2c1919.app.ui.settings.fragment.SecretFragment$1;

import rx.functions.Action1;

public final class SecretInnerCallback implements Action1 {
    private final SecretFragment$1 owner;

    private SecretInnerCallback(SecretFragment$1 owner) { this.owner = owner; }

    /**
     * Each call creates a separate instance; none are shared.
     */
    public static Action1 create(SecretFragment$1 owner) {
        return new SecretInnerCallback(owner);
    }

    private static Action1 newInstance(SecretFragment$1 owner) {
        return new SecretInnerCallback(owner);
    }

    @Override
    public void call(Object value) { SecretFragment$1.handleResult(this.owner, value); }
}

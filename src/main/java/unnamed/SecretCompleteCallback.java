/*
 * Shared stateless Action0 whose every call runs the static SecretFragment$2.onComplete; it
 * captures no fragment or other state.
 */
package unnamed;

import com.b2c1919.app.ui.settings.fragment.SecretFragment$2;

import rx.functions.Action0;

public final class SecretCompleteCallback implements Action0 {
    private static final SecretCompleteCallback instance = new SecretCompleteCallback();

    private SecretCompleteCallback() { }

    public static Action0 instance() {
        return instance;
    }

    @Override
    public void call() { SecretFragment$2.onComplete(); }
}

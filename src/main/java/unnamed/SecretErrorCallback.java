/*
 * Hands each emitted value, uncast, together with the captured SecretFragment to
 * SecretFragment.startGestureSetupFor.
 */
package unnamed;

import com.b2c1919.app.ui.settings.fragment.SecretFragment;

import rx.functions.Action1;

public final class SecretErrorCallback implements Action1 {
    private final SecretFragment fragment;

    private SecretErrorCallback(SecretFragment fragment) { this.fragment = fragment; }

    /**
     * Returns a new callback each time; the fragment it holds never changes after construction.
     */
    public static Action1 create(SecretFragment fragment) {
        return new SecretErrorCallback(fragment);
    }

    private static Action1 newInstance(SecretFragment fragment) {
        return new SecretErrorCallback(fragment);
    }

    @Override
    public void call(Object value) { SecretFragment.startGestureSetupFor(this.fragment, value); }
}

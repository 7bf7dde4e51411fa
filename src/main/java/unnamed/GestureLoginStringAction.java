package unnamed;

import com.b2c1919.app.ui.login.GestureLoginFragment;

import rx.functions.Action1;

/**
 * Casts each emitted value to String and passes it with the bound fragment to
 * GestureLoginFragment.loadAvatar.
 */
public final class GestureLoginStringAction implements Action1 {
    private final GestureLoginFragment fragment;

    private GestureLoginStringAction(GestureLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(GestureLoginFragment fragment) {
        return new GestureLoginStringAction(fragment);
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        GestureLoginFragment.loadAvatar(this.fragment, (String) t);
    }
}

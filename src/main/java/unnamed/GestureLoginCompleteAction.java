package unnamed;

import com.b2c1919.app.ui.login.GestureLoginFragment$1;

import rx.functions.Action0;

/**
 * Completion callback that hands the bound GestureLoginFragment$1 instance to its static
 * navigateToHome method.
 */
public final class GestureLoginCompleteAction implements Action0 {
    private final GestureLoginFragment$1 listener;

    private GestureLoginCompleteAction(GestureLoginFragment$1 listener) {
        this.listener = listener;
    }

    public static Action0 of(GestureLoginFragment$1 listener) {
        return new GestureLoginCompleteAction(listener);
    }

    @Override // rx.functions.Action0
    public void call() {
        GestureLoginFragment$1.navigateToHome(this.listener);
    }
}

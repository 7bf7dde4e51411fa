/*
 * Wraps a progress-hiding call on MyAccountActivity as an RxJava Action0, so it can be used
 * wherever a stream takes a no-argument callback.
 */
package unnamed;

import com.b2c1919.app.ui.user.MyAccountActivity;

import rx.functions.Action0;

/**
 * A no-argument action bound to one activity; each call hides its progress.
 */
public final class AccountLogoutAction implements Action0 {
    private final MyAccountActivity activity;

    private AccountLogoutAction(MyAccountActivity activity) { this.activity = activity; }

    /**
     * Returns a fresh action on each call; the activity reference is fixed at construction and
     * never replaced.
     */
    public static Action0 create(MyAccountActivity activity) {
        return new AccountLogoutAction(activity);
    }

    private static Action0 newInstance(MyAccountActivity activity) {
        return new AccountLogoutAction(activity);
    }

    @Override
    public void call() { this.activity.setProgressVisible(false); }
}

/*
 * Forwards each String an Rx stream emits to MyAccountActivity.dispatchUpdateNickname for the
 * bound activity.
 */
package unnamed;

import com.b2c1919.app.ui.user.MyAccountActivity;

import rx.functions.Action1;

public final class AccountNameCallback implements Action1 {
    private final MyAccountActivity activity;

    private AccountNameCallback(MyAccountActivity activity) { this.activity = activity; }

    public static Action1 create(MyAccountActivity activity) {
        return new AccountNameCallback(activity);
    }

    private static Action1 newInstance(MyAccountActivity activity) {
        return new AccountNameCallback(activity);
    }

    /**
     * The raw Object is cast to String, so a non-String value throws ClassCastException before the
     * activity is reached, while null passes through.
     */
    @Override
    public void call(Object value) { MyAccountActivity.dispatchUpdateNickname(this.activity, (String) value); }
}

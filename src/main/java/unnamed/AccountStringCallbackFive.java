/*
 * Adapts a MyAccountActivity to a raw rx Action1, so each emitted value is passed with the
 * activity to the static dispatchUpdateAvatar.
 */
package unnamed;

import com.b2c1919.app.ui.user.MyAccountActivity;

import rx.functions.Action1;

public final class AccountStringCallbackFive implements Action1 {
    private final MyAccountActivity activity;

    private AccountStringCallbackFive(MyAccountActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MyAccountActivity activity) {

        return new AccountStringCallbackFive(activity);
    }

    private static Action1 createInternal(MyAccountActivity activity) {
        return new AccountStringCallbackFive(activity);
    }

    @Override
    public void call(Object object) {
        // The cast throws ClassCastException for a non-String value; a null passes through
        // unchanged.
        MyAccountActivity.dispatchUpdateAvatar(this.activity, (String) object);
    }
}

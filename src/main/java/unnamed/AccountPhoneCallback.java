/*
 * Passes each String an Rx stream emits to MyAccountActivity.dispatchHideProgressWithMessage on
 * the bound activity.
 */
package unnamed;

import com.b2c1919.app.ui.user.MyAccountActivity;

import rx.functions.Action1;

public final class AccountPhoneCallback implements Action1 {
    private final MyAccountActivity activity;

    private AccountPhoneCallback(MyAccountActivity activity) { this.activity = activity; }

    public static Action1 create(MyAccountActivity activity) {
        return new AccountPhoneCallback(activity);
    }

    private static Action1 newInstance(MyAccountActivity activity) {
        return new AccountPhoneCallback(activity);
    }

    /**
     * The raw Object is cast to String, so only String or null values reach the activity; anything
     * else throws ClassCastException.
     */
    @Override
    public void call(Object value) { MyAccountActivity.dispatchHideProgressWithMessage(this.activity, (String) value); }
}

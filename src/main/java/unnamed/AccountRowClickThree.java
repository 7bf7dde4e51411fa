/*
 * Wraps a MyAccountActivity.AccountAdapter in a View.OnClickListener, so a click on a row hands
 * that adapter and the clicked view to the adapter's static onPasswordClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.user.MyAccountActivity;

public final class AccountRowClickThree implements View.OnClickListener {
    /**
     * Set once by the factory and final, so each listener stays bound to one adapter.
     */
    private final MyAccountActivity.AccountAdapter accountRow;

    private AccountRowClickThree(MyAccountActivity.AccountAdapter accountAdapter) {
        this.accountRow = accountAdapter;
    }

    public static View.OnClickListener create(MyAccountActivity.AccountAdapter accountAdapter) {

        return new AccountRowClickThree(accountAdapter);
    }

    private static View.OnClickListener createInternal(MyAccountActivity.AccountAdapter accountAdapter) {
        return new AccountRowClickThree(accountAdapter);
    }

    @Override
    public void onClick(View view) {
        MyAccountActivity.AccountAdapter.onPasswordClick(this.accountRow, view);
    }
}

/*
 * Wraps a MyAccountActivity.AccountAdapter in a View.OnClickListener, so a click hands that
 * adapter and the clicked view to the adapter's static onBankClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.user.MyAccountActivity;

public final class AccountRowClickTwo implements View.OnClickListener {
    /**
     * Set once by the factory and final, so each listener stays bound to one adapter.
     */
    private final MyAccountActivity.AccountAdapter accountRow;

    private AccountRowClickTwo(MyAccountActivity.AccountAdapter accountAdapter) {
        this.accountRow = accountAdapter;
    }

    public static View.OnClickListener create(MyAccountActivity.AccountAdapter accountAdapter) {

        return new AccountRowClickTwo(accountAdapter);
    }

    private static View.OnClickListener createInternal(MyAccountActivity.AccountAdapter accountAdapter) {
        return new AccountRowClickTwo(accountAdapter);
    }

    @Override
    public void onClick(View view) {
        MyAccountActivity.AccountAdapter.onBankClick(this.accountRow, view);
    }
}

/*
 * Wraps a MyAccountActivity.AccountAdapter in a View.OnClickListener, so a click hands that
 * adapter and the clicked view to the adapter's static onNicknameClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.user.MyAccountActivity;

public final class AccountRowClickSix implements View.OnClickListener {
    /**
     * Set once by the factory and final, so each listener stays bound to one adapter.
     */
    private final MyAccountActivity.AccountAdapter accountRow;

    private AccountRowClickSix(MyAccountActivity.AccountAdapter accountAdapter) {
        this.accountRow = accountAdapter;
    }

    public static View.OnClickListener create(MyAccountActivity.AccountAdapter accountAdapter) {

        return new AccountRowClickSix(accountAdapter);
    }

    private static View.OnClickListener createInternal(MyAccountActivity.AccountAdapter accountAdapter) {
        return new AccountRowClickSix(accountAdapter);
    }

    @Override
    public void onClick(View view) {
        MyAccountActivity.AccountAdapter.onNicknameClick(this.accountRow, view);
    }
}

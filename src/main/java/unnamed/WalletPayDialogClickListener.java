/*
 * Shared stateless dialog click listener: create returns the same instance on every call, and each
 * click forwards the dialog and button index to the static
 * WalletPayWebViewActivity.onConfirmClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;

public final class WalletPayDialogClickListener implements DialogInterface.OnClickListener {
  private static final WalletPayDialogClickListener instance = new WalletPayDialogClickListener();

  private WalletPayDialogClickListener() {
  }

  public static DialogInterface.OnClickListener create() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    WalletPayWebViewActivity.onConfirmClick(dialogInterface, i);
  }
}

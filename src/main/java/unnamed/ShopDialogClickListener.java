/*
 * Supplies one shared dialog click listener that forwards every button press, together with the
 * dialog and button index, to OrderShopDetailFragment.ignoreDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

public final class ShopDialogClickListener implements DialogInterface.OnClickListener {

  /**
   * Holds no state, so one eagerly created instance can serve every dialog.
   */
  private static final ShopDialogClickListener INSTANCE = new ShopDialogClickListener();

  /**
   * Constructs ShopDialogClickListener instances.
   */
  private ShopDialogClickListener() {
  }

  /**
   * Returns the shared {@link DialogInterface.OnClickListener} instance.
   *
   * @return The {@link DialogInterface.OnClickListener} instance.
   */
  public static DialogInterface.OnClickListener instance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    OrderShopDetailFragment.ignoreDialog(dialog, which);
  }

}

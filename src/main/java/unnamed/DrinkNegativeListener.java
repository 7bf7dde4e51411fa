/*
 * Dialog button listener bound to one DrinkFragment; a click passes the dialog and the pressed
 * button's id to invokeOpenWifiSettings, which decides what the press does.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

public final class DrinkNegativeListener implements DialogInterface.OnClickListener {

  private final DrinkFragment fragment;

  private DrinkNegativeListener(DrinkFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(DrinkFragment fragment) {
    return new DrinkNegativeListener(fragment);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // Forwards dialog and button to the network-settings handler; DrinkPositiveListener retries
    // instead.
    DrinkFragment.invokeOpenWifiSettings(fragment, dialog, which);
  }
}

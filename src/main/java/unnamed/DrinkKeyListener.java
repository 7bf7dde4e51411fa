/*
 * Dialog key listener bound to one DrinkFragment. invokeOnBackKey receives the dialog, key code
 * and event, and its boolean result is returned as is, so that handler decides whether the key
 * counts as consumed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

public final class DrinkKeyListener implements DialogInterface.OnKeyListener {

  private final DrinkFragment fragment;

  private DrinkKeyListener(DrinkFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnKeyListener create(DrinkFragment fragment) {
    return new DrinkKeyListener(fragment);
  }

  @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return DrinkFragment.invokeOnBackKey(fragment, dialog, keyCode, event);
  }
}

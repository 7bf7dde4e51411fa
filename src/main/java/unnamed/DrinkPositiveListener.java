package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

public final class DrinkPositiveListener implements DialogInterface.OnClickListener {

  private final DrinkFragment fragment;

  private DrinkPositiveListener(DrinkFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(DrinkFragment fragment) {
    return new DrinkPositiveListener(fragment);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // Forwards dialog and button to the retry handler; DrinkNegativeListener opens the network
    // settings instead.
    DrinkFragment.invokeRetryQuery(fragment, dialog, which);
  }
}

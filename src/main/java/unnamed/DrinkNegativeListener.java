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
    // Forwards dialog and button to lambda$showNoTationNetTip$3; DrinkPositiveListener uses $4
    // instead.
    DrinkFragment.lambda$showNoTationNetTip$3(fragment, dialog, which);
  }
}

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
    // Forwards dialog and button to lambda$showNoTationNetTip$4; DrinkNegativeListener uses $3
    // instead.
    DrinkFragment.lambda$showNoTationNetTip$4(fragment, dialog, which);
  }
}

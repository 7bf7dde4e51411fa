package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

import rx.functions.Action1;

public final class DrinkFragmentErrorAction implements Action1 {

  private final DrinkFragment fragment;

  private DrinkFragmentErrorAction(DrinkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(DrinkFragment fragment) {
    return new DrinkFragmentErrorAction(fragment);
  }

  @Override public void call(Object o) {
    // The city lookup's failure shows its message; DrinkLoadErrorAction handles the depot query
    // failures.
    DrinkFragment.invokeShowErrorMessage(fragment, (Throwable) o);
  }
}

/*
 * Action1 bound to an AddressPickerActivity that casts each received value to String and hands it
 * to dispatchPerformSearch. A null passes the cast unchanged; any non-String value makes call
 * throw ClassCastException before the activity is reached.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.address.AddressPickerActivity;

import rx.functions.Action1;

public final class AddressPickerStringAction implements Action1 {
  private final AddressPickerActivity activity;

  private AddressPickerStringAction(AddressPickerActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddressPickerActivity activity) {
    return new AddressPickerStringAction(activity);
  }

  private static Action1 wrap(AddressPickerActivity activity) {
    return new AddressPickerStringAction(activity);
  }

  @Override
  public void call(Object o) {
    AddressPickerActivity.dispatchPerformSearch(this.activity, (java.lang.String) o);
  }
}

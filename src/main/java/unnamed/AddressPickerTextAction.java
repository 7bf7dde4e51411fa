/*
 * Action1 for an AddressPickerActivity that casts every received value to String and passes it to
 * the static dispatchFilterCities. Null goes through as null; a value of another type throws
 * ClassCastException at the cast.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.address.AddressPickerActivity;

import rx.functions.Action1;

public final class AddressPickerTextAction implements Action1 {
  private final AddressPickerActivity activity;

  private AddressPickerTextAction(AddressPickerActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddressPickerActivity activity) {
    return new AddressPickerTextAction(activity);
  }

  private static Action1 wrap(AddressPickerActivity activity) {
    return new AddressPickerTextAction(activity);
  }

  @Override
  public void call(Object o) {
    AddressPickerActivity.dispatchFilterCities(this.activity, (java.lang.String) o);
  }
}

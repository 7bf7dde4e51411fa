/*
 * Action1 bound to an AddressPickerActivity. Each value it receives is passed through uncast,
 * possibly null, together with the activity to the static
 * AddressPickerActivity.dispatchShowSearchMode.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.address.AddressPickerActivity;

import rx.functions.Action1;

public final class AddressPickerSaveAction implements Action1 {
  private final AddressPickerActivity activity;

  private AddressPickerSaveAction(AddressPickerActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddressPickerActivity activity) {
    return new AddressPickerSaveAction(activity);
  }

  private static Action1 wrap(AddressPickerActivity activity) {
    return new AddressPickerSaveAction(activity);
  }

  @Override
  public void call(Object o) {
    AddressPickerActivity.dispatchShowSearchMode(this.activity, o);
  }
}

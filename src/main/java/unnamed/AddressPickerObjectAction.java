package unnamed;

import com.b2c1919.app.ui.home.drink.address.AddressPickerActivity;

import rx.functions.Action1;

public final class AddressPickerObjectAction implements Action1 {
  private final AddressPickerActivity activity;

  private AddressPickerObjectAction(AddressPickerActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddressPickerActivity activity) {
    return new AddressPickerObjectAction(activity);
  }

  private static Action1 wrap(AddressPickerActivity activity) {
    return new AddressPickerObjectAction(activity);
  }

  @Override
  public void call(Object o) {
    // Passes the emitted value uncast, so any type, including null, reaches dispatchCloseActivity
    // together with the held activity.
    AddressPickerActivity.dispatchCloseActivity(this.activity, o);
  }
}

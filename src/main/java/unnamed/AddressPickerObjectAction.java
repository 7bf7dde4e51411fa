/*
 * An RxJava Action1 bound to one AddressPickerActivity. Each create call builds a fresh instance,
 * so each subscription holds its own reference to the activity it finishes, and the received value
 * is never read.
 */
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
    // Any emitted value, including null, closes the held activity.
    this.activity.finish();
  }
}

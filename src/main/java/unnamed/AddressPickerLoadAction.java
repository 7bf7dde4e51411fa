/*
 * Adapts an AddressPickerActivity to an RxJava Action1. Every value passed to call goes uncast, of
 * any type and possibly null, to the static dispatchShowCityList along with the held activity.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.address.AddressPickerActivity;

import rx.functions.Action1;

public final class AddressPickerLoadAction implements Action1 {
  private final AddressPickerActivity activity;

  private AddressPickerLoadAction(AddressPickerActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddressPickerActivity activity) {
    return new AddressPickerLoadAction(activity);
  }

  private static Action1 wrap(AddressPickerActivity activity) {
    return new AddressPickerLoadAction(activity);
  }

  @Override
  public void call(Object o) {
    AddressPickerActivity.dispatchShowCityList(this.activity, o);
  }
}

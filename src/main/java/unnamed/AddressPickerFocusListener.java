/*
 * Adapts an AddressPickerActivity to View.OnFocusChangeListener. Each focus change on the view it
 * is attached to is handed to the activity's static dispatchSearchFocusChange, together with the
 * view and the new focus flag.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.address.AddressPickerActivity;

public final class AddressPickerFocusListener implements View.OnFocusChangeListener {
  /**
   * Fixed at construction; an instance can only be built through the static factories.
   */
  private final AddressPickerActivity activity;

  private AddressPickerFocusListener(AddressPickerActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(AddressPickerActivity activity) {
    return new AddressPickerFocusListener(activity);
  }

  private static View.OnFocusChangeListener wrap(AddressPickerActivity activity) {
    return new AddressPickerFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {

    AddressPickerActivity.dispatchSearchFocusChange(this.activity, view, hasFocus);
  }
}

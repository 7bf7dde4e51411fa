/*
 * Turns a view click into an AddressListFragment call. onClick passes the fragment captured at
 * construction, together with the clicked view, to the fragment's static forwardAddClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.user.address.AddressListFragment;

public final class AddressListClickListener implements View.OnClickListener {
  private final AddressListFragment fragment;

  private AddressListClickListener(final AddressListFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener of(final AddressListFragment fragment) {
    return new AddressListClickListener(fragment);
  }

  private static View.OnClickListener create(final AddressListFragment fragment) {
    return new AddressListClickListener(fragment);
  }

  @Override
  public void onClick(final View arg) {
    AddressListFragment.forwardAddClick(fragment, arg);
  }
}

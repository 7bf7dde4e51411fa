/*
 * Click listener bound to one AddressPickPagerFragment when created; each click passes that
 * fragment and the clicked view to the static AddressPickPagerFragment.handleClick, so the
 * listener holds no logic itself.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.user.address.AddressPickPagerFragment;

public final class AddressPickClickListener implements View.OnClickListener {
  private final AddressPickPagerFragment fragment;

  private AddressPickClickListener(AddressPickPagerFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AddressPickPagerFragment fragment) {
    return new AddressPickClickListener(fragment);
  }

  @Override
  public void onClick(android.view.View view) {
    com.b2c1919.app.ui.user.address.AddressPickPagerFragment.handleClick(this.fragment, view);
  }
}

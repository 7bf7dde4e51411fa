/*
 * Sidebar.OnTouchingLetterChangedListener that passes each letter string the Sidebar reports,
 * together with its CityListFragment, to the static dispatchScrollToPrefix. The string is passed
 * exactly as received, with no trimming and no null check.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.address.CityListFragment;
import com.b2c1919.app.widget.Sidebar;

public final class CityLetterChangedListener implements Sidebar.OnTouchingLetterChangedListener {
  private final CityListFragment fragment;

  private CityLetterChangedListener(CityListFragment fragment) {
    this.fragment = fragment;
  }

  public static Sidebar.OnTouchingLetterChangedListener create(CityListFragment fragment) {
    return new CityLetterChangedListener(fragment);
  }

  private static Sidebar.OnTouchingLetterChangedListener wrap(CityListFragment fragment) {
    return new CityLetterChangedListener(fragment);
  }

  @Override
  public void onTouchingLetterChanged(java.lang.String letter) {

    CityListFragment.dispatchScrollToPrefix(this.fragment, letter);
  }
}

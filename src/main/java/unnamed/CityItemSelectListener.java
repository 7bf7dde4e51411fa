/*
 * Implements CityListAdapter.OnCityClickListener for a CityListFragment. Each picked CityItemInfo
 * is forwarded with the fragment to the static CityListFragment.dispatchCityPicked. The listener
 * holds only the fragment, so it can be handed to the adapter before any city is clicked.
 */
package unnamed;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.home.drink.address.CityListAdapter;
import com.b2c1919.app.ui.home.drink.address.CityListFragment;

public final class CityItemSelectListener implements CityListAdapter.OnCityClickListener {
  private final CityListFragment fragment;

  private CityItemSelectListener(CityListFragment fragment) {
    this.fragment = fragment;
  }

  public static CityListAdapter.OnCityClickListener create(CityListFragment fragment) {
    return new CityItemSelectListener(fragment);
  }

  private static CityListAdapter.OnCityClickListener wrap(CityListFragment fragment) {
    return new CityItemSelectListener(fragment);
  }

  @Override
  public void onCityClick(CityItemInfo info) {
    CityListFragment.dispatchCityPicked(this.fragment, info);
  }
}

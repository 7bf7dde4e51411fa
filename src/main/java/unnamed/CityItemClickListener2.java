/*
 * OnClickListener that ties one CityItemInfo to a CityListAdapter. A click calls the adapter's
 * static dispatchItemClick with the adapter, that item and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.home.drink.address.CityListAdapter;

public final class CityItemClickListener2 implements View.OnClickListener {
  private final CityListAdapter adapter;
  /**
   * Captured at create time, so the listener reports the item it was built for even if the row it
   * sits on later shows other data.
   */
  private final CityItemInfo info;

  private CityItemClickListener2(CityListAdapter adapter, CityItemInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  public static View.OnClickListener create(CityListAdapter adapter, CityItemInfo info) {
    return new CityItemClickListener2(adapter, info);
  }

  private static View.OnClickListener wrap(CityListAdapter adapter, CityItemInfo info) {
    return new CityItemClickListener2(adapter, info);
  }

  @Override
  public void onClick(View view) {
    CityListAdapter.dispatchItemClick(this.adapter, this.info, view);
  }
}

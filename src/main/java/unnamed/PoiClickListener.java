/*
 * Per-item click listener for LocationSearchAdapter. It keeps the adapter and the PoiInfo of the
 * item it was made for.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.im.activity.LocationMapFragment;
import com.baidu.mapapi.search.core.PoiInfo;

public final class PoiClickListener implements View.OnClickListener {
  private final LocationMapFragment.LocationSearchAdapter adapter;

  private final PoiInfo poiInfo;

  private PoiClickListener(LocationMapFragment.LocationSearchAdapter adapter, PoiInfo poiInfo) {
    this.adapter = adapter;
    this.poiInfo = poiInfo;
  }

  private static View.OnClickListener newInstance(LocationMapFragment.LocationSearchAdapter adapter, PoiInfo poiInfo) {
    return new PoiClickListener(adapter, poiInfo);
  }

  public static View.OnClickListener create(LocationMapFragment.LocationSearchAdapter adapter, PoiInfo poiInfo) {
    return new PoiClickListener(adapter, poiInfo);
  }

  @Override
  public void onClick(View view) {
    // The static handler gets the adapter explicitly, along with the captured PoiInfo and the
    // clicked view.
    LocationMapFragment.LocationSearchAdapter.handleItemClick(adapter, poiInfo, view);
  }
}

package unnamed;

import com.b2c1919.app.ui.order.detail.DrinkDeliveryViewHolder;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

/**
 * Holds the route's two end points until the Baidu map reports it has loaded, then passes them to
 * DrinkDeliveryViewHolder.showRouteWhenMapReady.
 */
public final class DeliveryMapLoadedCallback implements BaiduMap.OnMapLoadedCallback {

  private final DrinkDeliveryViewHolder holder;

  private final LatLng start;

  private final LatLng end;

  /**
   * Constructs DeliveryMapLoadedCallback instances given the {@code holder}, {@code start} and {@code end} argument.
   *
   * @param holder The given holder.
   * @param start  The given start.
   * @param end    The given end.
   */
  private DeliveryMapLoadedCallback(DrinkDeliveryViewHolder holder, LatLng start, LatLng end) {
    this.holder = holder;
    this.start = start;
    this.end = end;
  }

  /**
   * Constructs a {@link BaiduMap.OnMapLoadedCallback} instance given the {@code holder}, {@code start} and {@code end} argument.
   *
   * @param holder The given holder.
   * @param start  The given start.
   * @param end    The given end.
   * @return The {@link BaiduMap.OnMapLoadedCallback} instance.
   */
  public static BaiduMap.OnMapLoadedCallback of(DrinkDeliveryViewHolder holder, LatLng start, LatLng end) {
    return new DeliveryMapLoadedCallback(holder, start, end);
  }

  private static BaiduMap.OnMapLoadedCallback create(DrinkDeliveryViewHolder holder, LatLng start, LatLng end) {
    return new DeliveryMapLoadedCallback(holder, start, end);
  }

  @Override
  public void onMapLoaded() {
    // Start and end are fixed at construction, so new points need a new callback.
    DrinkDeliveryViewHolder.showRouteWhenMapReady(holder, start, end);
  }

}

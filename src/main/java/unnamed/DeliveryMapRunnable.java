package unnamed;

import com.b2c1919.app.ui.order.detail.DrinkDeliveryViewHolder;
import com.baidu.mapapi.model.LatLng;

/**
 * Runnable that passes the captured holder and points to DrinkDeliveryViewHolder.showRouteNow
 * whenever it is run, without waiting for a map-loaded notification.
 */
public final class DeliveryMapRunnable implements Runnable {

  private final DrinkDeliveryViewHolder holder;

  private final LatLng start;

  private final LatLng end;

  /**
   * Constructs DeliveryMapRunnable instances given the {@code holder}, {@code start} and {@code end} argument.
   *
   * @param holder The given holder.
   * @param start  The given start.
   * @param end    The given end.
   */
  private DeliveryMapRunnable(DrinkDeliveryViewHolder holder, LatLng start, LatLng end) {
    this.holder = holder;
    this.start = start;
    this.end = end;
  }

  /**
   * Constructs a {@link Runnable} instance given the {@code holder}, {@code start} and {@code end} argument.
   *
   * @param holder The given holder.
   * @param start  The given start.
   * @param end    The given end.
   * @return The {@link Runnable} instance.
   */
  public static Runnable of(DrinkDeliveryViewHolder holder, LatLng start, LatLng end) {
    return new DeliveryMapRunnable(holder, start, end);
  }

  private static Runnable create(DrinkDeliveryViewHolder holder, LatLng start, LatLng end) {
    return new DeliveryMapRunnable(holder, start, end);
  }

  @Override
  public void run() {
    // Points are captured at construction, and every run uses those same values.
    DrinkDeliveryViewHolder.showRouteNow(holder, start, end);
  }

}

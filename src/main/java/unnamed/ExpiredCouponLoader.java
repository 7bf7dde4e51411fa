/*
 * Loads coupon pages limited to the expired status key.
 */
package unnamed;

public class ExpiredCouponLoader extends CouponPageLoader {
  public ExpiredCouponLoader(Object tag) {
    super(tag);
  }

  @Override
  public String getStatusKey() {
    return STATUS_EXPIRED;
  }
}

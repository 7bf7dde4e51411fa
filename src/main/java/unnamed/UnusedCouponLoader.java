/*
 * Loads coupon pages limited to the not-used status key.
 */
package unnamed;

public class UnusedCouponLoader extends CouponPageLoader {
  public UnusedCouponLoader(Object tag) {
    super(tag);
  }

  @Override
  public String getStatusKey() {
    return STATUS_NOT_USED;
  }
}

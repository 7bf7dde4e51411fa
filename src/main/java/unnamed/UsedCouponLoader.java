/*
 * Loads coupon pages limited to the used status key.
 */
package unnamed;

public class UsedCouponLoader extends CouponPageLoader {
  public UsedCouponLoader(Object tag) {
    super(tag);
  }

  @Override
  public String getStatusKey() {
    return STATUS_USED;
  }
}

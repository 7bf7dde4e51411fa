/*
 * CBViewHolderCreator bound to one SecKillActivity; each createHolder call returns whatever
 * SecKillActivity.createBannerHolderFor builds for that activity, so the banner gets its holders
 * from the activity.
 */
package unnamed;

import com.b2c1919.app.ui.seckill.SecKillActivity;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public final class SecKillBannerHolderCreator implements CBViewHolderCreator {
  private final SecKillActivity activity;

  private SecKillBannerHolderCreator(SecKillActivity activity) {
    this.activity = activity;
  }

  public static CBViewHolderCreator create(SecKillActivity activity) {
    return new SecKillBannerHolderCreator(activity);
  }

  @Override
  public Object createHolder() {
    return SecKillActivity.createBannerHolderFor(activity);
  }
}

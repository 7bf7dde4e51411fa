/*
 * View.OnClickListener made through create for one advertisement, holding the AdsInfo it was built
 * with so each click handler keeps its own ad entry.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.AdsInfo;
import com.b2c1919.app.ui.seckill.SecKillActivity;

public final class SecKillAdsClickListener implements View.OnClickListener {
  private final AdsInfo info;

  private SecKillAdsClickListener(AdsInfo info) {
    this.info = info;
  }

  public static View.OnClickListener create(AdsInfo info) {
    return new SecKillAdsClickListener(info);
  }

  @Override
  public void onClick(View view) {
    ((SecKillActivity.AdsBannerHolder) null).onAdsClick(info, view);
  }
}

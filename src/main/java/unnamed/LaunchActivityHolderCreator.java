/*
 * Holder creator for a banner widget. Each createHolder call returns whatever
 * LaunchActivity.createImageHolderFor yields for the activity captured when create was called, so
 * no holders are cached here.
 */
package unnamed;

import com.b2c1919.app.ui.launch.LaunchActivity;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public final class LaunchActivityHolderCreator implements CBViewHolderCreator {
  private final LaunchActivity activity;

  private LaunchActivityHolderCreator(LaunchActivity activity) {
    this.activity = activity;
  }

  @Override public Object createHolder() {
    return LaunchActivity.createImageHolderFor(activity);
  }

  public static CBViewHolderCreator create(LaunchActivity activity) {
    return new LaunchActivityHolderCreator(activity);
  }
}

/*
 * Action1 bound to one SecKillActivity that casts each emitted value to List and passes it with
 * the activity to SecKillActivity.bindBannerFor.
 */
package unnamed;

import com.b2c1919.app.ui.seckill.SecKillActivity;

import java.util.List;

import rx.functions.Action1;

public final class SecKillListAction implements Action1 {
  private final SecKillActivity activity;

  private SecKillListAction(SecKillActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SecKillActivity activity) {
    return new SecKillListAction(activity);
  }

  @Override
  public void call(Object o) {
    SecKillActivity.bindBannerFor(activity, (List) o);
  }
}

/*
 * Action1 bound to one SecKillActivity that casts each emitted value to List and passes it with
 * the activity to SecKillActivity.bindTabsFor.
 */
package unnamed;

import com.b2c1919.app.ui.seckill.SecKillActivity;

import java.util.List;

import rx.functions.Action1;

public final class SecKillItemsAction implements Action1 {
  private final SecKillActivity activity;

  private SecKillItemsAction(SecKillActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SecKillActivity activity) {
    return new SecKillItemsAction(activity);
  }

  @Override
  public void call(Object o) {
    SecKillActivity.bindTabsFor(activity, (List) o);
  }
}

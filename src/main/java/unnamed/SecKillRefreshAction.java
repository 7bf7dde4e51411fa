/*
 * Gives callers a no-argument Rx callback per SecKillActivity; create wraps the activity, and call
 * reaches it through setProgressVisible with false each time it runs.
 */
package unnamed;

import com.b2c1919.app.ui.seckill.SecKillActivity;

import rx.functions.Action0;

/**
 * Action0 that hides the held activity's progress indicator.
 */
public final class SecKillRefreshAction implements Action0 {
  private final SecKillActivity activity;

  private SecKillRefreshAction(SecKillActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(SecKillActivity activity) {
    return new SecKillRefreshAction(activity);
  }

  @Override
  public void call() {
    activity.setProgressVisible(false);
  }
}

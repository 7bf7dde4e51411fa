/*
 * Runnable that holds one view and, when run, passes it to the static
 * BaseActivity.onViewDisableDelay.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.base.BaseActivity;

public final class ViewDisableRunnable implements Runnable {
  private final View view;

  private ViewDisableRunnable(View view) {
    this.view = view;
  }

  private static Runnable newInstance(View view) {
    return new ViewDisableRunnable(view);
  }

  public static Runnable create(View view) {
    return new ViewDisableRunnable(view);
  }

  @Override
  public void run() {
    BaseActivity.onViewDisableDelay(view);
  }
}

/*
 * Lets a toolbar view trigger the back-press handling of the activity it was created with.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.base.BaseActivity;

/**
 * Click listener that routes a toolbar back click to the held activity's onBackPressed.
 */
public final class ToolbarBackClickListener implements View.OnClickListener {
  private final BaseActivity activity;

  private ToolbarBackClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  private static View.OnClickListener newInstance(BaseActivity activity) {
    return new ToolbarBackClickListener(activity);
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new ToolbarBackClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // The clicked view is ignored; only the captured activity matters.
    activity.onBackPressed();
  }
}

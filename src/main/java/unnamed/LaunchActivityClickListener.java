/*
 * Stateless click listener shared as one instance. Every click goes to the static
 * LaunchActivity.onViewClick, which gets only the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.launch.LaunchActivity;

public final class LaunchActivityClickListener implements View.OnClickListener {
  private static final LaunchActivityClickListener instance = new LaunchActivityClickListener();

  private LaunchActivityClickListener() {}

  @Override public void onClick(View view) {
    LaunchActivity.onViewClick(view);
  }

  public static View.OnClickListener getInstance() {
    return instance;
  }
}

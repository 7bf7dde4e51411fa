/*
 * Shared, stateless click listener that forwards any click to the static
 * BaseActivity.onProgressLayoutClick; getInstance always returns the one instance.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.base.BaseActivity;

public final class ProgressLayoutClickListener implements View.OnClickListener {
  private static final ProgressLayoutClickListener INSTANCE = new ProgressLayoutClickListener();

  private ProgressLayoutClickListener() {
    
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    BaseActivity.onProgressLayoutClick(view);
  }
}

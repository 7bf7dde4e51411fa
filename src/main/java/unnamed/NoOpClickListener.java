/*
 * Stateless click listener kept as one shared INSTANCE that create returns every time. Each click
 * passes only the view to the static HomeFragment.onNoOpClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.fragment.HomeFragment;

public final class NoOpClickListener implements View.OnClickListener {
  private static final NoOpClickListener INSTANCE = new NoOpClickListener();

  private NoOpClickListener() {  }

  public static View.OnClickListener create() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    HomeFragment.onNoOpClick(view);
  }
}

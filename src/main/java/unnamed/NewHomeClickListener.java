/*
 * View.OnClickListener bound to a NewHomeFragment. Each click hands the fragment and the clicked
 * view to the static NewHomeFragment.forwardScrollToTop. Every create call returns a new instance.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.fragment.NewHomeFragment;

public final class NewHomeClickListener implements View.OnClickListener {
  private final NewHomeFragment fragment;

  private NewHomeClickListener(NewHomeFragment newHomeFragment) {
    this.fragment = newHomeFragment;
  }

  public static View.OnClickListener create(NewHomeFragment newHomeFragment) {
    return new NewHomeClickListener(newHomeFragment);
  }

  private static View.OnClickListener wrap(NewHomeFragment newHomeFragment) {
    return new NewHomeClickListener(newHomeFragment);
  }

  @Override
  public void onClick(View view) {
    NewHomeFragment.forwardScrollToTop(this.fragment, view);
  }
}

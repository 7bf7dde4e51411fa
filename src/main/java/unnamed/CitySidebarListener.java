/*
 * Listener for the Sidebar's touched-letter changes. Each new letter is forwarded unchanged,
 * together with the bound CityFragment, to lambda$onViewCreated$3, which does the actual handling.
 */
package unnamed;

import com.b2c1919.app.ui.home.city.CityFragment;
import com.b2c1919.app.widget.Sidebar;

public final class CitySidebarListener implements Sidebar.OnTouchingLetterChangedListener {

  private final CityFragment fragment;

  private CitySidebarListener(CityFragment fragment) {
    this.fragment = fragment;
  }

  public static Sidebar.OnTouchingLetterChangedListener create(CityFragment fragment) {
    return new CitySidebarListener(fragment);
  }

  @Override public void onTouchingLetterChanged(String letter) {
    CityFragment.lambda$onViewCreated$3(fragment, letter);
  }
}

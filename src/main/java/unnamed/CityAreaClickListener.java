/*
 * Click listener bound to one CityFragment; each click passes that fragment and the clicked view
 * to the fragment's static lambda$onViewCreated$4.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.city.CityFragment;

public final class CityAreaClickListener implements View.OnClickListener {

  private final CityFragment fragment;

  private CityAreaClickListener(CityFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CityFragment fragment) {
    return new CityAreaClickListener(fragment);
  }

  @Override public void onClick(View v) {
    CityFragment.lambda$onViewCreated$4(fragment, v);
  }
}

/*
 * Click listener holding a single CityFragment; every click forwards the fragment and the clicked
 * view to the static lambda$onViewCreated$2.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.city.CityFragment;

public final class CityClickListener implements View.OnClickListener {

  private final CityFragment fragment;

  private CityClickListener(CityFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CityFragment fragment) {
    return new CityClickListener(fragment);
  }

  @Override public void onClick(View v) {
    CityFragment.lambda$onViewCreated$2(fragment, v);
  }
}

/*
 * VerticalScrollView item-click listener bound to one DrinkFragment; the clicked item's url string
 * is passed unchanged to invokeOnNewsTapped along with that fragment.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment;
import com.b2c1919.app.widget.VerticalScrollView;

public final class DrinkItemClickListener implements VerticalScrollView.OnItemClickListener {

  private final DrinkFragment fragment;

  private DrinkItemClickListener(DrinkFragment fragment) {
    this.fragment = fragment;
  }

  public static VerticalScrollView.OnItemClickListener create(DrinkFragment fragment) {
    return new DrinkItemClickListener(fragment);
  }

  @Override public void onClick(String url) {
    DrinkFragment.invokeOnNewsTapped(fragment, url);
  }
}

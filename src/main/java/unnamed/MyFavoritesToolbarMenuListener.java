/*
 * Adapts MyFavoritesFragment to the toolbar's menu click listener by passing the fragment and the
 * clicked item to MyFavoritesFragment.dispatchMenuItemClick.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.b2c1919.app.ui.user.MyFavoritesFragment;

public final class MyFavoritesToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
  private final MyFavoritesFragment fragment;

  private MyFavoritesToolbarMenuListener(MyFavoritesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Returns that method's result unchanged; under the Toolbar contract, true means the click was
    // handled.
    return MyFavoritesFragment.dispatchMenuItemClick(fragment, item);
  }

  public static Toolbar.OnMenuItemClickListener create(MyFavoritesFragment fragment) {
    return new MyFavoritesToolbarMenuListener(fragment);
  }

  private static Toolbar.OnMenuItemClickListener newInstance(MyFavoritesFragment fragment) {
    return new MyFavoritesToolbarMenuListener(fragment);
  }
}

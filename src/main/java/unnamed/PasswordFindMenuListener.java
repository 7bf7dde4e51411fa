/*
 * Toolbar menu listener bound to one PasswordFindActivity. Each menu item click is delegated to
 * the static PasswordFindActivity.handleMenuClick.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.b2c1919.app.ui.pwd.PasswordFindActivity;

public final class PasswordFindMenuListener implements Toolbar.OnMenuItemClickListener {
  private final PasswordFindActivity activity;

  private PasswordFindMenuListener(final PasswordFindActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(final MenuItem item) {
    // The boolean is returned unchanged. Toolbar treats true as the click having been consumed.
    boolean result = PasswordFindActivity.handleMenuClick(activity, item);
    return result;
  }

  public static Toolbar.OnMenuItemClickListener create(final PasswordFindActivity activity) {
    return new PasswordFindMenuListener(activity);
  }
}

/*
 * Toolbar menu listener that hands each clicked MenuItem, with the fragment captured at creation,
 * to MyHistoryFragment.dispatchMenuItemClick.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.b2c1919.app.ui.user.MyHistoryFragment;

public final class MyHistoryMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    private final MyHistoryFragment fragment;

    private MyHistoryMenuItemClickListener(MyHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private static Toolbar.OnMenuItemClickListener createInstance(MyHistoryFragment fragment) {
        return new MyHistoryMenuItemClickListener(fragment);
    }

    public static Toolbar.OnMenuItemClickListener create(MyHistoryFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The fragment's boolean is returned as is. Under Toolbar's contract, true marks the click
        // as handled, and false lets other handling run.
        return MyHistoryFragment.dispatchMenuItemClick(fragment, menuItem);
    }
}

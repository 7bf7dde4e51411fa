/*
 * Toolbar menu listener bound to one fragment; each click passes that fragment and the clicked
 * item to DrinkViewHolder.onSearchMenuItem.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.b2c1919.app.ui.home.drink.DrinkViewHolder;
import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

public final class DrinkMenuItemClickListener implements Toolbar.OnMenuItemClickListener {


    private final NewDrinkFragment fragment;

    private DrinkMenuItemClickListener(NewDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Toolbar.OnMenuItemClickListener create(NewDrinkFragment fragment) {
        return new DrinkMenuItemClickListener(fragment);
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        // The boolean from that handler is returned to the toolbar as the answer to whether the
        // click was handled.
        return DrinkViewHolder.onSearchMenuItem(fragment, item);
    }
}

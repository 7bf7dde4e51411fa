/*
 * Adapts an item click into a call to the static DrinkSortFragment.onSortClickedBridge, with the
 * fragment bound at creation passed first.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.b2c1919.app.ui.drink.filter.DrinkSortFragment;

public final class DrinkSortItemClickListener implements AdapterView.OnItemClickListener {
    private final DrinkSortFragment fragment;

    private DrinkSortItemClickListener(DrinkSortFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(DrinkSortFragment fragment) {
        return new DrinkSortItemClickListener(fragment);
    }

    private static AdapterView.OnItemClickListener createInstance(DrinkSortFragment fragment) {
        return new DrinkSortItemClickListener(fragment);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long id) {
        // The adapter's four arguments are forwarded as they are, so the fragment reads the chosen
        // position from i.
        DrinkSortFragment.onSortClickedBridge(fragment, parent, view, i, id);
    }
}

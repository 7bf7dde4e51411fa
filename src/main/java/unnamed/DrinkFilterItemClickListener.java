/*
 * Adapts an item click into a call to the static DrinkFilterFragment.onItemClickedBridge. The
 * bound fragment is passed first.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.b2c1919.app.ui.drink.filter.DrinkFilterFragment;

public final class DrinkFilterItemClickListener implements AdapterView.OnItemClickListener {
    private final DrinkFilterFragment fragment;

    private DrinkFilterItemClickListener(DrinkFilterFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(DrinkFilterFragment fragment) {
        return new DrinkFilterItemClickListener(fragment);
    }

    private static AdapterView.OnItemClickListener createInstance(DrinkFilterFragment fragment) {
        return new DrinkFilterItemClickListener(fragment);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long id) {
        // parent, view, position i and row id are passed through unchanged, so their meaning is
        // exactly as the AdapterView reports it.
        DrinkFilterFragment.onItemClickedBridge(fragment, parent, view, i, id);
    }
}

/*
 * Adapts a list item click into a call to the static
 * DrinkFilterCategoriesFragment.onCategoryClickedBridge. The fragment is bound once through create
 * and passed as the first argument on each click.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.b2c1919.app.ui.drink.filter.DrinkFilterCategoriesFragment;

public final class CategoriesItemClickListener implements AdapterView.OnItemClickListener {
    private final DrinkFilterCategoriesFragment fragment;

    private CategoriesItemClickListener(DrinkFilterCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(DrinkFilterCategoriesFragment fragment) {
        return new CategoriesItemClickListener(fragment);
    }

    private static AdapterView.OnItemClickListener createInstance(DrinkFilterCategoriesFragment fragment) {
        return new CategoriesItemClickListener(fragment);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long id) {
        // All four click arguments are forwarded unchanged and in the same order, so i and id keep
        // the adapter's meaning for position and row id.
        DrinkFilterCategoriesFragment.onCategoryClickedBridge(fragment, parent, view, i, id);
    }
}

/*
 * Click listener that sends every click to the static selectAllFrom on the grid fragment's adapter
 * class, along with the captured adapter and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.category.filter.FilterGirdItemFragment;

public final class GridAdapterClickListener implements View.OnClickListener {
    private final FilterGirdItemFragment.FilterItemListAdapter adapter;

    private GridAdapterClickListener(FilterGirdItemFragment.FilterItemListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and callers see
     * only the interface type.
     */
    public static View.OnClickListener of(FilterGirdItemFragment.FilterItemListAdapter adapter) {
        return new GridAdapterClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        FilterGirdItemFragment.FilterItemListAdapter.selectAllFrom(adapter, v);
    }
}

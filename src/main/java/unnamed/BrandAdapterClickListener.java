/*
 * Click listener that sends every click to the static selectAllFrom on the brand fragment's
 * adapter class, along with the captured adapter and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.category.filter.FilterBrandFragment;

public final class BrandAdapterClickListener implements View.OnClickListener {
    private final FilterBrandFragment.FilterItemListAdapter adapter;

    private BrandAdapterClickListener(FilterBrandFragment.FilterItemListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and callers see
     * only the interface type.
     */
    public static View.OnClickListener of(FilterBrandFragment.FilterItemListAdapter adapter) {
        return new BrandAdapterClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        FilterBrandFragment.FilterItemListAdapter.selectAllFrom(adapter, v);
    }
}

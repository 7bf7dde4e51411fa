/*
 * Click listener bound to one brand adapter and one filter entry. Each click calls the static
 * selectItemFrom with that adapter, that entry and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.ui.home.category.filter.FilterBrandFragment;

public final class BrandItemClickListener implements View.OnClickListener {
    private final FilterBrandFragment.FilterItemListAdapter adapter;
    /**
     * Fixed when the listener is created, so each shown item needs its own instance.
     */
    private final ProductFilterInfo info;

    private BrandItemClickListener(FilterBrandFragment.FilterItemListAdapter adapter, ProductFilterInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static View.OnClickListener of(FilterBrandFragment.FilterItemListAdapter adapter,
                                          ProductFilterInfo info) {
        return new BrandItemClickListener(adapter, info);
    }

    @Override
    public void onClick(View v) {
        FilterBrandFragment.FilterItemListAdapter.selectItemFrom(adapter, info, v);
    }
}

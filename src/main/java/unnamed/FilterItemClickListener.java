/*
 * Click listener tied to one FilterAdapter and one filter entry. Each click goes to the static
 * startSearchFor with both of them and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.ui.home.category.filter.FilterAdapter;

public final class FilterItemClickListener implements View.OnClickListener {
    private final FilterAdapter adapter;
    private final ProductFilterInfo info;

    private FilterItemClickListener(FilterAdapter adapter, ProductFilterInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    /**
     * Factory that hides the concrete class; one instance is needed per item, because the entry is
     * fixed at creation.
     */
    public static View.OnClickListener of(FilterAdapter adapter, ProductFilterInfo info) {
        return new FilterItemClickListener(adapter, info);
    }

    @Override
    public void onClick(View v) {
        FilterAdapter.startSearchFor(adapter, info, v);
    }
}

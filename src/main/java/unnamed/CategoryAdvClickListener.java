/*
 * Binds one advertisement entry and its adapter to a click listener. A click calls the static
 * CategoryAdapter.handleAdClick with the adapter, that ad info and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.ProductAdvInfo;
import com.b2c1919.app.ui.home.category.CategoryAdapter;

public final class CategoryAdvClickListener implements View.OnClickListener {
    private final CategoryAdapter adapter;
    private final ProductAdvInfo info;

    private CategoryAdvClickListener(CategoryAdapter adapter, ProductAdvInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    /**
     * Each ad item needs its own listener, because the info is captured at construction and never
     * changes.
     */
    public static View.OnClickListener create(CategoryAdapter adapter, ProductAdvInfo info) {
        return new CategoryAdvClickListener(adapter, info);
    }

    private static View.OnClickListener newInstance(CategoryAdapter adapter, ProductAdvInfo info) {
        return new CategoryAdvClickListener(adapter, info);
    }

    @Override
    public void onClick(View v) {
        CategoryAdapter.handleAdClick(this.adapter, this.info, v);
    }
}

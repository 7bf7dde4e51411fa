/*
 * Adapts a NumberView value-change event to DetailShopFragment.handleSelectedCount. Each new int
 * the NumberView reports is passed unchanged, together with the fragment captured by create.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailShopFragment;
import com.b2c1919.app.widget.NumberView;

public final class DetailShopValueListener implements NumberView.ValueChangeListener {
    private final DetailShopFragment fragment;

    private DetailShopValueListener(DetailShopFragment fragment) {
        this.fragment = fragment;
    }

    public static NumberView.ValueChangeListener create(DetailShopFragment fragment) {
        return new DetailShopValueListener(fragment);
    }

    @Override
    public void onValueChanged(int i) {
        DetailShopFragment.handleSelectedCount(this.fragment, i);
    }
}

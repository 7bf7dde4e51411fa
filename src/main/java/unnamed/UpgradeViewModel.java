package unnamed;

import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.ui.base.BaseActivity;

/**
 * BaseActivity's view model. It offers the stored upgrade (saved by the start-up check) to its
 * activity, forgets an optional upgrade the user declined, and adds a product to the cart for the
 * H5 pages' "add to cart" links.
 */
public class UpgradeViewModel extends CartOperationBase {
    private long productId;

    public UpgradeViewModel(Object activity) {
        super(activity);
    }

    @Override
    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    /**
     * The activity shows the upgrade dialog when the stored upgrade asks for one.
     */
    public void checkUpgrade() {
        BaseActivity activity = getActivity();
        if (activity != null) {
            submitRequest(InitModel.getUpgrade(), activity::onEventMainThread);
        }
    }

    public void ignoreUpgrade() {
        submitRequest(InitModel.cancelUpgrade(), ignored -> {
        });
    }
}

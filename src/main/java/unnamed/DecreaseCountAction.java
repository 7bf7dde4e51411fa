/*
 * Success handler for removeProduct's RxJava chain: it carries the product id and view-refresh
 * action captured when the request was built, and gives them with the emitted DrinkOrderCartBean
 * to the presenter's updateCartCountSync.
 */
package unnamed;

import com.b2c1919.app.dao.DrinkOrderCartBean;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The reply to removeProduct's new count: the cart bean goes to updateCartCountSync.
 */
final class DecreaseCountAction implements Action1 {
    private final DrinkCartPresenter presenter;
    private final long productId;
    private final Action0 updateView;

    private DecreaseCountAction(DrinkCartPresenter presenter, long productId, Action0 updateView) {
        this.presenter = presenter;
        this.productId = productId;
        this.updateView = updateView;
    }

    /**
     * A new instance per request, because productId and updateView differ each time, whereas the
     * stateless error handlers are shared singletons.
     */
    public static Action1 create(DrinkCartPresenter presenter, long productId, Action0 updateView) {
        return new DecreaseCountAction(presenter, productId, updateView);
    }

    @Override
    public void call(Object o) {
        // updateView is not run here but passed on to the presenter.
        presenter.updateCartCountSync(productId, updateView, (DrinkOrderCartBean) o);
    }
}

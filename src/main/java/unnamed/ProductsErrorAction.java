/*
 * Error handler for requestProducts. The Throwable goes to emitFetchError, which converts it with
 * getError and pushes the result on the presenter's inherited error stream.
 */
package unnamed;

import rx.functions.Action1;

final class ProductsErrorAction implements Action1 {
    private final OrderPromotionPresenter2 presenter;

    private ProductsErrorAction(OrderPromotionPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderPromotionPresenter2 presenter) {
        return new ProductsErrorAction(presenter);
    }

    private static Action1 createInstance(OrderPromotionPresenter2 presenter) {
        return new ProductsErrorAction(presenter);
    }

    @Override
    public void call(Object arg0) {
        presenter.emitFetchError((Throwable) arg0);
    }
}

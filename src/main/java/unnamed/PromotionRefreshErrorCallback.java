/*
 * Error callback for a refresh request: it casts the emission to Throwable and calls
 * handleRefreshError, which reports it and leaves the page at the 0 that refresh set.
 */
package unnamed;

import rx.functions.Action1;

final class PromotionRefreshErrorCallback implements Action1 {
    private final ProductPromotionPresenter presenter;

    private PromotionRefreshErrorCallback(ProductPromotionPresenter presenter) {
        this.presenter = presenter;
    }
    public static Action1 create(ProductPromotionPresenter presenter) {
        return new PromotionRefreshErrorCallback(presenter);
    }

    @Override
    public void call(Object object) {
        this.presenter.handleRefreshError((Throwable) object);
    }
}

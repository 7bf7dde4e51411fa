/*
 * Error callback for a load-more request: it casts the emission to Throwable and calls
 * handlePageError, which steps the presenter's page back and reports the error.
 */
package unnamed;

import rx.functions.Action1;

final class PromotionLoadMoreErrorCallback implements Action1 {
    private final ProductPromotionPresenter presenter;

    private PromotionLoadMoreErrorCallback(ProductPromotionPresenter presenter) {
        this.presenter = presenter;
    }
    public static Action1 create(ProductPromotionPresenter presenter) {
        return new PromotionLoadMoreErrorCallback(presenter);
    }

    @Override
    public void call(Object object) {
        this.presenter.handlePageError((Throwable) object);
    }
}

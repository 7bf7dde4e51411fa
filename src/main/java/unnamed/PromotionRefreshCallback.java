/*
 * Success callback for a refresh request: it keeps the presenter and the caller's item callback
 * and, when the response arrives, casts it to ResponseJson and passes both to
 * handleRefreshResponse.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PromotionRefreshCallback implements Action1 {
    private final ProductPromotionPresenter presenter;
    private final Action1 action;

    private PromotionRefreshCallback(ProductPromotionPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }
    public static Action1 create(ProductPromotionPresenter presenter, Action1 action) {
        return new PromotionRefreshCallback(presenter, action);
    }

    @Override
    public void call(Object object) {
        this.presenter.handleRefreshResponse(action, (ResponseJson) object);
    }
}

/*
 * Success callback for a load-more request: it keeps the presenter and the caller's item callback
 * and, when the response arrives, casts it to ResponseJson and passes both to
 * handleLoadMoreResponse.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PromotionLoadMoreCallback implements Action1 {
    private final ProductPromotionPresenter presenter;
    private final Action1 action;

    private PromotionLoadMoreCallback(ProductPromotionPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }
    public static Action1 create(ProductPromotionPresenter presenter, Action1 action) {
        return new PromotionLoadMoreCallback(presenter, action);
    }

    @Override
    public void call(Object object) {
        this.presenter.handleLoadMoreResponse(action, (ResponseJson) object);
    }
}

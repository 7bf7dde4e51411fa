/*
 * Success handler for requestProductRows. It casts the reply to ResponseJson and passes it, with
 * the caller's onNext, to handleItemResponse. There an ok reply is shaped by buildProductRows, and
 * a failed reply throws TextErrorException.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class GiftsResponseAction implements Action1 {
    private final OrderPromotionPresenter2 presenter;
    private final Action1 action;

    private GiftsResponseAction(OrderPromotionPresenter2 presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(OrderPromotionPresenter2 presenter, Action1 action) {
        return new GiftsResponseAction(presenter, action);
    }

    private static Action1 createInstance(OrderPromotionPresenter2 presenter, Action1 action) {
        return new GiftsResponseAction(presenter, action);
    }

    @Override
    public void call(Object o) {
        presenter.handleItemResponse(this.action, (ResponseJson) o);
    }

}

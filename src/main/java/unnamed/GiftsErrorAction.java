/*
 * Error handler for requestProductRows. The Throwable is handed to
 * OrderPromotionPresenter2.emitRequestError, which converts it with getError and publishes the
 * result on the presenter's error stream.
 */
package unnamed;

import rx.functions.Action1;

final class GiftsErrorAction implements Action1 {
    private final OrderPromotionPresenter2 presenter;

    private GiftsErrorAction(OrderPromotionPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderPromotionPresenter2 presenter) {
        return new GiftsErrorAction(presenter);
    }

    private static Action1 createInstance(OrderPromotionPresenter2 presenter) {
        return new GiftsErrorAction(presenter);
    }

    @Override
    public void call(Object obj) {
        presenter.emitRequestError((Throwable) obj);
    }
}

/*
 * Error handler for requestPromotionItem. It passes the Throwable to emitPaddedError, which maps
 * it through getError and publishes the result on the inherited error stream.
 */
package unnamed;

import rx.functions.Action1;

final class ItemErrorAction implements Action1 {
    private final OrderPromotionPresenter2 presenter;

    private ItemErrorAction(OrderPromotionPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderPromotionPresenter2 presenter) {
        return new ItemErrorAction(presenter);
    }

    private static Action1 createInstance(OrderPromotionPresenter2 presenter) {
        return new ItemErrorAction(presenter);
    }

    @Override
    public void call(Object arg0) {
        presenter.emitPaddedError((Throwable) arg0);
    }
}

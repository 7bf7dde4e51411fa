/*
 * Rx Action1 that pairs one OrderConfirmPresenter with a list fixed at creation, and for each
 * emitted Boolean passes all three to OrderConfirmPresenter.access$6100.
 */
package unnamed;

import java.util.List;

import rx.functions.Action1;

final class PresenterFlagListAction implements Action1 {
    private final OrderConfirmPresenter presenter;
    private final List list;

    private PresenterFlagListAction(OrderConfirmPresenter orderConfirmPresenter, List list) {
        this.presenter = orderConfirmPresenter;
        // The list is kept by reference, so changes the caller makes before call runs are seen
        // there.
        this.list = list;
    }

    public static Action1 create(OrderConfirmPresenter presenter, List list) {
        return new PresenterFlagListAction(presenter, list);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter, List list) {
        return new PresenterFlagListAction(presenter, list);
    }

    @Override
    public void call(Object obj) {
        OrderConfirmPresenter.access$6100(this.presenter, this.list, (Boolean) obj);
    }
}

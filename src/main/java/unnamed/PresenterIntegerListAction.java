/*
 * Rx Action1 that holds a list and, for each emitted Integer, passes the list and the value to
 * OrderConfirmPresenter.access$6300 with no presenter.
 */
package unnamed;

import java.util.List;

import rx.functions.Action1;

final class PresenterIntegerListAction implements Action1 {
    private final List list;

    private PresenterIntegerListAction(List list) {
        this.list = list;
    }

    public static Action1 create(List list) {
        return new PresenterIntegerListAction(list);
    }

    private static Action1 newInstance(List list) {
        return new PresenterIntegerListAction(list);
    }

    @Override
    public void call(Object obj) {
        // A non-Integer value throws ClassCastException here.
        OrderConfirmPresenter.access$6300(this.list, (Integer) obj);
    }
}

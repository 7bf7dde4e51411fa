/*
 * Success callback for the presenter's full reload. Each response is cast to ResponseJson and
 * handed, with the wrapped action, to deliverItemsResult.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ItemsListener implements Action1 {
    private final Action1 action;

    private ItemsListener(Action1 action) {
        this.action = action;
    }

    public static Action1 of(Action1 action) {
        return new ItemsListener(action);
    }

    @Override
    public void call(Object o) {
        ProductFilterPresenter.deliverItemsResult(action, (ResponseJson) o);
    }
}

/*
 * Success callback for the presenter's paged search. It casts each response to ResponseJson and
 * lets deliverItems unwrap the item list for the wrapped action.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ItemsDeliverAction implements Action1 {
    private final Action1 action;

    private ItemsDeliverAction(Action1 action) {
        this.action = action;
    }

    public static Action1 of(Action1 action) {
        return new ItemsDeliverAction(action);
    }

    @Override
    public void call(Object o) {
        ProductFilterPresenter.deliverItems(action, (ResponseJson) o);
    }
}

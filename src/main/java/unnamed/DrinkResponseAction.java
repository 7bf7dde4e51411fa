/*
 * Rx callback for the promotion popup reply: it casts the value to ResponseJson and calls the
 * presenter's handleCityItem, which passes the list to the stored action or pushes an error.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class DrinkResponseAction implements Action1 {
    private final DrinkPresenter presenter;
    private final Action1 action;

    private DrinkResponseAction(DrinkPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(DrinkPresenter presenter, Action1 action) {
        return new DrinkResponseAction(presenter, action);
    }

    @Override public void call(Object o) {
        presenter.handleCityItem(action, (ResponseJson) o);
    }
}

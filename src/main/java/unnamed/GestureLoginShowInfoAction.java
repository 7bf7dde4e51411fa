/*
 * Result callback bound to one GestureLoginPresenter and used by loadUsername: it casts each
 * loaded value to LoginConfigInfo and calls showLoginInfo, which stores the username and publishes
 * the masked name and logo.
 */
package unnamed;

import com.b2c1919.app.model.db.LoginConfigInfo;

import rx.functions.Action1;

final class GestureLoginShowInfoAction implements Action1 {
    private final GestureLoginPresenter presenter;

    private GestureLoginShowInfoAction(GestureLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(GestureLoginPresenter presenter) {
        return new GestureLoginShowInfoAction(presenter);
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        this.presenter.showLoginInfo((LoginConfigInfo) t);
    }
}

/*
 * Rx callback for a depot request's raw reply: it casts the value to ResponseJson and lets
 * DrinkPresenter.handleResponseWithError send an ok response's list to the success action and
 * anything else to the error action.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class DepotResponseAction implements Action1 {
    private final Action1 successAction;
    private final Action1 errorAction;

    private DepotResponseAction(Action1 successAction, Action1 errorAction) {
        this.successAction = successAction;
        this.errorAction = errorAction;
    }

    public static Action1 create(Action1 successAction, Action1 errorAction) {
        return new DepotResponseAction(successAction, errorAction);
    }

    @Override public void call(Object object) {
        DrinkPresenter.handleResponseWithError(successAction, errorAction, (ResponseJson) object);
    }
}

/*
 * Success handler that saveDrinkMallAddress attaches when the address id is zero or below. It
 * casts the reply to ResponseJson and hands it, with the caller's onNext, to
 * handleDrinkMallAddResponse, which yields a non-null list or a RestErrorInfo on the error stream.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class AddDrinkMallAddressAction implements Action1 {
    private final AddressEditPresenter2 presenter;
    private final Action1 action;

    private AddDrinkMallAddressAction(AddressEditPresenter2 presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(AddressEditPresenter2 presenter, Action1 action) {
        return new AddDrinkMallAddressAction(presenter, action);
    }

    private static Action1 createInstance(AddressEditPresenter2 presenter, Action1 action) {
        return new AddDrinkMallAddressAction(presenter, action);
    }

    @Override
    public void call(Object o) {
        this.presenter.handleDrinkMallAddResponse(this.action, (ResponseJson) o);
    }
}

/*
 * Lets a reply to the add-address request reach the presenter: call casts the emitted object to
 * ResponseJson and passes it, with the caller's success callback, to handleSaveAddressResponse.
 * saveAddress attaches it when the address id is zero or below.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class AddAddressResponseAction implements Action1 {
    private final AddressEditPresenter2 presenter;
    private final Action1 action;

    private AddAddressResponseAction(AddressEditPresenter2 presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(AddressEditPresenter2 presenter, Action1 action) {
        return new AddAddressResponseAction(presenter, action);
    }

    private static Action1 createInstance(AddressEditPresenter2 presenter, Action1 action) {
        return new AddAddressResponseAction(presenter, action);
    }

    @Override
    public void call(Object o) {
        // An emission that is not a ResponseJson throws ClassCastException here, before the
        // presenter is reached.
        this.presenter.handleSaveAddressResponse(this.action, (ResponseJson) o);
    }
}

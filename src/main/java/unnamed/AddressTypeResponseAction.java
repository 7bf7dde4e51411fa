/*
 * Success callback for DrinkAddressPresenter.loadAddressType. It holds the presenter and the
 * caller's two actions, and when the request emits, it casts the value to ResponseJson and lets
 * handleAddressTypeResponse choose which action to call.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class AddressTypeResponseAction implements Action1 {
	private final DrinkAddressPresenter presenter;
	/**
	 * Receives a non-null DrinkAddressType when the response's isOk() is true.
	 */
	private final Action1 successAction;
	/**
	 * Receives the response's msg text when isOk() is false; transport errors reach the caller
	 * through AddressErrorMessageAction instead.
	 */
	private final Action1 errorAction;

	private AddressTypeResponseAction(DrinkAddressPresenter drinkPresenter, Action1 actionSuccess, Action1 actionFailure) {
		this.presenter = drinkPresenter;
		this.successAction = actionSuccess;
		this.errorAction = actionFailure;
	}

	public static Action1 create(DrinkAddressPresenter drinkPresenter, Action1 actionSuccess, Action1 actionFailure) {
		return new AddressTypeResponseAction(drinkPresenter, actionSuccess, actionFailure);
	}

	private static Action1 newInstance(DrinkAddressPresenter drinkPresenter, Action1 actionSuccess, Action1 actionFailure) {
		return new AddressTypeResponseAction(drinkPresenter, actionSuccess, actionFailure);
	}

	@Override
	public void call(Object object) {
		this.presenter.handleAddressTypeResponse(this.successAction, this.errorAction, (ResponseJson)object);
	}
}

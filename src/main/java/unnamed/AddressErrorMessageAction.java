/*
 * Adapts an Action1 that expects error text into an RxJava error callback.
 */
package unnamed;

import rx.functions.Action1;

final class AddressErrorMessageAction implements Action1 {
	private final Action1 action;

	private AddressErrorMessageAction(Action1 action) {
		this.action = action;
	}

	public static Action1 create(Action1 action) {
		return new AddressErrorMessageAction(action);
	}

	private static Action1 newInstance(Action1 action) {
		return new AddressErrorMessageAction(action);
	}

	@Override
	public void call(Object object) {
		// notifyErrorMessage passes throwable.getMessage() to the wrapped action, so that action
		// can receive null when the throwable carries no message.
		DrinkAddressPresenter.notifyErrorMessage(this.action, (Throwable)object);
	}
}

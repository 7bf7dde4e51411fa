/*
 * Error callback used by saveCompany. Each Throwable goes to the held presenter's notifyFailure,
 * which publishes getError(throwable) on the presenter's error stream rather than to the caller's
 * Boolean action.
 */
package unnamed;

import rx.functions.Action1;

final class SaveErrorAction implements Action1 {
	private final DrinkAddressPresenter presenter;

	private SaveErrorAction(DrinkAddressPresenter drinkPresenter) {
		this.presenter = drinkPresenter;
	}

	public static Action1 create(DrinkAddressPresenter drinkPresenter) {
		return new SaveErrorAction(drinkPresenter);
	}

	private static Action1 newInstance(DrinkAddressPresenter drinkPresenter) {
		return new SaveErrorAction(drinkPresenter);
	}

	@Override
	public void call(Object object) {
		this.presenter.notifyFailure((Throwable)object);
	}
}

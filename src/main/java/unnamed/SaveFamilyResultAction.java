/*
 * Success callback for DrinkAddressPresenter.saveFamily. It casts each emitted value to
 * ResponseJson and lets handleSaveFamilyResult turn isOk() into true or false for the wrapped
 * action.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class SaveFamilyResultAction implements Action1 {
	private final Action1 action;

	private SaveFamilyResultAction(Action1 action) {
		this.action = action;
	}

	public static Action1 create(Action1 action) {
		return new SaveFamilyResultAction(action);
	}

	private static Action1 newInstance(Action1 action) {
		return new SaveFamilyResultAction(action);
	}

	@Override
	public void call(Object object) {
		DrinkAddressPresenter.handleSaveFamilyResult(this.action, (ResponseJson)object);
	}
}

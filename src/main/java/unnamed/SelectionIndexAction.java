/*
 * Stateless Rx callback that casts each emitted value to Integer and passes it to the static
 * CartPresenter.postAddEventE.
 */
package unnamed;

import rx.functions.Action1;

final class SelectionIndexAction implements Action1 {
	private static final SelectionIndexAction INSTANCE = new SelectionIndexAction();

	private SelectionIndexAction() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		CartPresenter.postAddEventE((Integer) obj);
	}
}

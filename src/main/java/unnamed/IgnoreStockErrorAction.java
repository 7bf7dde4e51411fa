/*
 * Singleton error callback that passes the failure to the empty ignoreStockError, so nothing is
 * reported or shown.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreStockErrorAction implements Action1 {
	private static final IgnoreStockErrorAction INSTANCE = new IgnoreStockErrorAction();
	private IgnoreStockErrorAction() {
	}


	public static Action1 instance() {
		return INSTANCE;
	}

	@Override
	public void call(Object o) {
		DrinkCartPresenter.ignoreStockError((Throwable) o);
	}
}

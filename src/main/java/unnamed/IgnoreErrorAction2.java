/*
 * Singleton error callback used by addProductWithNote; it hands the failure to the empty
 * ignoreRefreshError, which discards it.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreErrorAction2 implements Action1 {
	private static final IgnoreErrorAction2 INSTANCE = new IgnoreErrorAction2();
	private IgnoreErrorAction2() {
	}


	public static Action1 instance() {
		return INSTANCE;
	}

	@Override
	public void call(Object o) {
		DrinkCartPresenter.ignoreRefreshError((Throwable) o);
	}
}

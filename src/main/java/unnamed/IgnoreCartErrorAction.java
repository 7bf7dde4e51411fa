/*
 * Singleton error callback that casts the failure to Throwable and passes it to the empty
 * ignoreCartError, so the error is dropped.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreCartErrorAction implements Action1 {
	private static final IgnoreCartErrorAction INSTANCE = new IgnoreCartErrorAction();
	private IgnoreCartErrorAction() {
	}


	public static Action1 instance() {
		return INSTANCE;
	}

	@Override
	public void call(Object o) {
		DrinkCartPresenter.ignoreCartError((Throwable) o);
	}
}

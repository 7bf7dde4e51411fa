/*
 * A shared error handler that drops the throwable it receives by passing it to the no-op
 * CartPresenter2.ignoreLoadError.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreLoadErrorAction implements Action1 {

	private static final IgnoreLoadErrorAction INSTANCE = new IgnoreLoadErrorAction();

	private IgnoreLoadErrorAction() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		CartPresenter2.ignoreLoadError((Throwable) obj);
	}
}

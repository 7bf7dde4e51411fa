/*
 * A shared error handler for the cart count request after removeSelected; a failure is dropped
 * without any message.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreNetworkErrorAction implements Action1 {

	private static final IgnoreNetworkErrorAction INSTANCE = new IgnoreNetworkErrorAction();

	private IgnoreNetworkErrorAction() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		CartPresenter2.ignoreNetworkError((Throwable) obj);
	}
}

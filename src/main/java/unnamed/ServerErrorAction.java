/*
 * An error handler bound to one presenter that routes a failed request to onServerError, which
 * reports the throwable's message or a generic server-error text.
 */
package unnamed;

import rx.functions.Action1;

final class ServerErrorAction implements Action1 {

	private final CartPresenter2 presenter;

	private ServerErrorAction(CartPresenter2 cartPresenter2) {
		presenter = cartPresenter2;
	}

	public static Action1 create(CartPresenter2 cartPresenter2) {
		return new ServerErrorAction(cartPresenter2);
	}

	private static Action1 newInstance(CartPresenter2 cartPresenter2) {
		return new ServerErrorAction(cartPresenter2);
	}

	@Override
	public void call(Object obj) {
		presenter.onServerError((Throwable) obj);
	}
}

/*
 * A shared error handler that drops a failed cart decrease sent from removeSelected, without
 * reporting anything.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreDeleteErrorAction2 implements Action1 {

	private static final IgnoreDeleteErrorAction2 INSTANCE = new IgnoreDeleteErrorAction2();

	private IgnoreDeleteErrorAction2() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		CartPresenter2.ignoreDeleteError((Throwable) obj);
	}
}

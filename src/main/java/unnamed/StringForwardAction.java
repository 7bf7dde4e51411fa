/*
 * Wraps a string listener; each call casts the value to String and delivers it synchronously
 * through DrinkCartPresenter.emitText.
 */
package unnamed;

import rx.functions.Action1;

final class StringForwardAction implements Action1 {
	private final Action1 action;

	private StringForwardAction(Action1 action) {
		this.action = action;
	}

	public static Action1 create(Action1 action) {
		return new StringForwardAction(action);
	}

	@Override
	public void call(Object o) {
		DrinkCartPresenter.emitText(action, (String) o);
	}
}

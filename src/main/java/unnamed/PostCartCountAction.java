/*
 * A shared success handler that posts the cart count returned after removeSelected as a
 * CartAddEvent on the EventBus.
 */
package unnamed;

import rx.functions.Action1;

final class PostCartCountAction implements Action1 {

	private static final PostCartCountAction INSTANCE = new PostCartCountAction();

	private PostCartCountAction() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		CartPresenter2.postCartCountEvent((Integer) obj);
	}
}

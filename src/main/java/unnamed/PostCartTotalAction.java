/*
 * A shared handler that posts the cart count fetched in onCartDeleted, after a deletion, as a
 * CartAddEvent on the EventBus.
 */
package unnamed;

import rx.functions.Action1;

final class PostCartTotalAction implements Action1 {

	private static final PostCartTotalAction INSTANCE = new PostCartTotalAction();

	private PostCartTotalAction() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		CartPresenter2.postCartTotalEvent((Integer) obj);
	}
}

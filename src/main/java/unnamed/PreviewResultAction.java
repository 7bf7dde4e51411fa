/*
 * The success handler for checkout's limited-product check. It keeps the products chosen at
 * checkout and, when the server response arrives, passes both to onPreviewLoaded. That method
 * opens the order preview for those products or reports the response message as an error.
 */
package unnamed;

import com.biz.http.ResponseJson;

import java.util.ArrayList;

import rx.functions.Action1;

final class PreviewResultAction implements Action1 {

	private final CartPresenter2 presenter;
	private final ArrayList items;

	private PreviewResultAction(CartPresenter2 cartPresenter2, ArrayList arraylist) {
		presenter = cartPresenter2;
		items = arraylist;
	}

	public static Action1 create(CartPresenter2 cartPresenter2, ArrayList arraylist) {
		return new PreviewResultAction(cartPresenter2, arraylist);
	}

	private static Action1 newInstance(CartPresenter2 cartPresenter2, ArrayList arraylist) {
		return new PreviewResultAction(cartPresenter2, arraylist);
	}

	@Override
	public void call(Object obj) {
		presenter.onPreviewLoaded(items, (ResponseJson) obj);
	}
}

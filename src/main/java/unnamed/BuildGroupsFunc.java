/*
 * Adapts CartPresenter2.buildGroups to a Func1 so that loadCart's Rx chain can turn the product
 * response into grouped cart sections. The cast fails if the emitted item is not a ResponseJson.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Func1;

final class BuildGroupsFunc implements Func1 {

	private final CartPresenter2 presenter;

	private BuildGroupsFunc(CartPresenter2 cartPresenter2) {
		presenter = cartPresenter2;
	}

	public static Func1 create(CartPresenter2 cartPresenter2) {
		return new BuildGroupsFunc(cartPresenter2);
	}

	private static Func1 newInstance(CartPresenter2 cartPresenter2) {
		return new BuildGroupsFunc(cartPresenter2);
	}

	@Override
	public Object call(Object obj) {
		return presenter.buildGroups((ResponseJson) obj);
	}
}

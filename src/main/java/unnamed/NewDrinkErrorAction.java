/*
 * RxJava error callback bound to one NewDrinkFragment. Each emitted value is cast to Throwable and
 * passed, with the fragment, to showErrorFor.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

import rx.functions.Action1;

public final class NewDrinkErrorAction implements Action1 {
	/**
	 * Final, so the callback keeps this fragment for its whole life.
	 */
	private final NewDrinkFragment fragment;

	private NewDrinkErrorAction(NewDrinkFragment newDrinkFragment) {
		this.fragment = newDrinkFragment;
	}

	public static Action1 create(NewDrinkFragment newDrinkFragment) {
		return new NewDrinkErrorAction(newDrinkFragment);
	}

	private static Action1 newInstance(NewDrinkFragment newDrinkFragment) {
		return new NewDrinkErrorAction(newDrinkFragment);
	}

	@Override
	public void call(Object object) {
		NewDrinkFragment.showErrorFor(this.fragment, (Throwable)object);
	}
}

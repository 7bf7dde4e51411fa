/*
 * RxJava callback bound to one NewDrinkFragment that passes each emitted value, cast to List, to
 * showTipTextsFor.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

import java.util.List;

import rx.functions.Action1;

public final class NewDrinkListAction implements Action1 {
	private final NewDrinkFragment fragment;

	private NewDrinkListAction(NewDrinkFragment newDrinkFragment) {
		this.fragment = newDrinkFragment;
	}

	public static Action1 create(NewDrinkFragment newDrinkFragment) {
		return new NewDrinkListAction(newDrinkFragment);
	}

	private static Action1 newInstance(NewDrinkFragment newDrinkFragment) {
		return new NewDrinkListAction(newDrinkFragment);
	}

	@Override
	public void call(Object object) {
		// The cast uses the raw List type, so it checks only that the value is a List; the element
		// types are not checked here.
		NewDrinkFragment.showTipTextsFor(this.fragment, (List)object);
	}
}

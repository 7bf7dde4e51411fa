/*
 * Shared stateless error callback. getInstance always returns the one instance built at class
 * load, and its call casts the value to Throwable and hands it to NewDrinkFragment$1.logError.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment$1;

import rx.functions.Action1;

public final class NewDrinkCityErrorAction implements Action1 {
	private static final NewDrinkCityErrorAction instance;

	static {
		instance = new NewDrinkCityErrorAction();
	}

	private NewDrinkCityErrorAction() {
	}

	public static Action1 getInstance() {
		return NewDrinkCityErrorAction.instance;
	}

	@Override
	public void call(Object object) {
		NewDrinkFragment$1.logError((Throwable)object);
	}
}

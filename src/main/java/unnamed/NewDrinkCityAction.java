/*
 * Stateless shared RxJava callback. The single instance, built in the static initializer and
 * returned by getInstance, casts each value to CityItemInfo and passes it to
 * NewDrinkFragment$1.cacheCity.
 */
package unnamed;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.home.drink.NewDrinkFragment$1;

import rx.functions.Action1;

public final class NewDrinkCityAction implements Action1 {
	private static final NewDrinkCityAction instance;

	static {
		instance = new NewDrinkCityAction();
	}

	private NewDrinkCityAction() {
	}

	public static Action1 getInstance() {
		return NewDrinkCityAction.instance;
	}

	@Override
	public void call(Object object) {
		NewDrinkFragment$1.cacheCity((CityItemInfo) object);
	}
}

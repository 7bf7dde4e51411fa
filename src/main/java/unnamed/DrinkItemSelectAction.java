/*
 * Single shared Action1 with no state; each emitted value is cast to CityItemInfo and given to
 * DrinkFragment$1.invokeSaveCityId.
 */
package unnamed;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.home.drink.DrinkFragment$1;

import rx.functions.Action1;

public final class DrinkItemSelectAction implements Action1 {

  private static final DrinkItemSelectAction INSTANCE = new DrinkItemSelectAction();

  private DrinkItemSelectAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
    DrinkFragment$1.invokeSaveCityId((CityItemInfo) o);
  }
}

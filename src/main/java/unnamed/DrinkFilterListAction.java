/*
 * Action1 that pairs a DrinkFragment with a SearchArea given at creation. Each emitted List goes
 * to invokeShowStores with that stored SearchArea, so the results are matched with the area
 * captured when the action was built.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

import rx.functions.Action1;

public final class DrinkFilterListAction implements Action1 {

  private final DrinkFragment fragment;
  private final DrinkFragment.SearchArea filter;

  private DrinkFilterListAction(DrinkFragment fragment, DrinkFragment.SearchArea filter) {
    this.fragment = fragment;
    this.filter = filter;
  }

  public static Action1 create(DrinkFragment fragment, DrinkFragment.SearchArea filter) {
    return new DrinkFilterListAction(fragment, filter);
  }

  @Override public void call(Object o) {
    DrinkFragment.invokeShowStores(fragment, filter, (java.util.List) o);
  }
}

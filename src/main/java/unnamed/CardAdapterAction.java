/*
 * An RxJava Action1 that stores an adapter, a depot, its row holder and a row position. Each
 * emitted value is handed, together with those four, to CardAdapter's static
 * lambda$addDepotsEventToHolder$4, so one row's event reaches code that needs that row's context.
 */
package unnamed;

import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.ui.home.drink.CardAdapter;

import rx.functions.Action1;

public final class CardAdapterAction implements Action1 {

  private final CardAdapter adapter;
  private final DepotInfo info;
  private final DrinkShopViewHolder viewHolder;
  /**
   * The position is fixed when the action is created, so a later call reports that stored number
   * even if the holder has since moved.
   */
  private final int position;

  private CardAdapterAction(CardAdapter adapter, DepotInfo info, DrinkShopViewHolder viewHolder,
      int position) {
    this.adapter = adapter;
    this.info = info;
    this.viewHolder = viewHolder;
    this.position = position;
  }

  public static Action1 create(CardAdapter adapter, DepotInfo info, DrinkShopViewHolder viewHolder,
      int position) {
    return new CardAdapterAction(adapter, info, viewHolder, position);
  }

  @Override public void call(Object o) {
    CardAdapter.lambda$addDepotsEventToHolder$4(adapter, info, viewHolder, position, o);
  }
}

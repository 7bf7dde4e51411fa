/*
 * A stateless Action1 that forwards every item to the static ProductDrinkViewHolder.tapHandler.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductDrinkViewHolder;

import rx.functions.Action1;

public final class DrinkBindAction implements Action1 {

  /**
   * The class holds no fields, so one shared instance serves every subscriber.
   */
  private static final DrinkBindAction INSTANCE = new DrinkBindAction();

  private DrinkBindAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    ProductDrinkViewHolder.tapHandler(o);
  }
}

/*
 * Shared stateless Runnable; each run calls the static DrinkFragment.warmUp with no fragment
 * instance, so it can be posted without holding one.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

public final class DrinkRefreshRunnable implements Runnable {

  private static final DrinkRefreshRunnable INSTANCE = new DrinkRefreshRunnable();

  private DrinkRefreshRunnable() {
  }

  public static Runnable getInstance() {
    return INSTANCE;
  }

  @Override public void run() {
    DrinkFragment.warmUp();
  }
}

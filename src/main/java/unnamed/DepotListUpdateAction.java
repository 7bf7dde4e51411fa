/*
 * Stateless Action1 kept as a single shared INSTANCE that getInstance always returns. Each value
 * it receives goes straight to the static DepotListFragment.onDrawerClose.
 */
package unnamed;

import com.b2c1919.app.ui.home.fragment.DepotListFragment;

import rx.functions.Action1;

public final class DepotListUpdateAction implements Action1 {
  private static final DepotListUpdateAction INSTANCE = new DepotListUpdateAction();

  private DepotListUpdateAction() {  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    DepotListFragment.onDrawerClose(o);
  }
}

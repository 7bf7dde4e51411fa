/*
 * Wraps a MyFavoritesFragment in an RxJava Action0 so that running the action calls
 * MyFavoritesFragment.dispatchClear on that fragment. The constructor is private, so instances
 * come from create.
 */
package unnamed;

import com.b2c1919.app.ui.user.MyFavoritesFragment;

import rx.functions.Action0;

public final class MyFavoritesClearAction implements Action0 {
  private final MyFavoritesFragment fragment;

  private MyFavoritesClearAction(MyFavoritesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    MyFavoritesFragment.dispatchClear(fragment);
  }

  public static Action0 create(MyFavoritesFragment fragment) {
    return new MyFavoritesClearAction(fragment);
  }

  private static Action0 newInstance(MyFavoritesFragment fragment) {
    return new MyFavoritesClearAction(fragment);
  }
}

/*
 * Wraps a MyFavoritesFragment in an RxJava Action1 that passes each emitted value, cast to a raw
 * List, to MyFavoritesFragment.dispatchShowFavorites. A value that is not a List makes call throw
 * ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.user.MyFavoritesFragment;

import java.util.List;

import rx.functions.Action1;

public final class MyFavoritesLoadAction implements Action1 {
  private final MyFavoritesFragment fragment;

  private MyFavoritesLoadAction(MyFavoritesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object list) {
    MyFavoritesFragment.dispatchShowFavorites(fragment, (List) list);
  }

  public static Action1 create(MyFavoritesFragment fragment) {
    return new MyFavoritesLoadAction(fragment);
  }

  private static Action1 newInstance(MyFavoritesFragment fragment) {
    return new MyFavoritesLoadAction(fragment);
  }
}

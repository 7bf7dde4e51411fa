/*
 * Action1 for an AddressSearchListFragment. Each value is cast to Boolean and passed with the
 * fragment to the static notifyFamilySaved. A null value reaches that method unchanged, and a
 * non-Boolean value fails at the cast.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.address.AddressSearchListFragment;

import rx.functions.Action1;

public final class AddressSearchLoadingAction implements Action1 {
  private final AddressSearchListFragment fragment;

  private AddressSearchLoadingAction(AddressSearchListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(AddressSearchListFragment fragment) {
    return new AddressSearchLoadingAction(fragment);
  }

  private static Action1 wrap(AddressSearchListFragment fragment) {
    return new AddressSearchLoadingAction(fragment);
  }

  @Override
  public void call(Object o) {
    AddressSearchListFragment.notifyFamilySaved(this.fragment, (Boolean) o);
  }
}

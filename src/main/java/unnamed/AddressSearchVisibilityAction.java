/*
 * Action1 for an AddressSearchListFragment that casts each value to Boolean and hands it, with the
 * fragment, to the static notifyCompanySaved. Null passes through as null; any other type throws
 * ClassCastException here.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.address.AddressSearchListFragment;

import rx.functions.Action1;

public final class AddressSearchVisibilityAction implements Action1 {
  private final AddressSearchListFragment fragment;

  private AddressSearchVisibilityAction(AddressSearchListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(AddressSearchListFragment fragment) {
    return new AddressSearchVisibilityAction(fragment);
  }

  private static Action1 wrap(AddressSearchListFragment fragment) {
    return new AddressSearchVisibilityAction(fragment);
  }

  @Override
  public void call(Object o) {
    AddressSearchListFragment.notifyCompanySaved(this.fragment, (Boolean) o);
  }
}

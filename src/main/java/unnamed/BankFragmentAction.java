/*
 * Rx callback bound to one BankFragment; each emitted value is passed uncast, with that fragment,
 * to the static BankFragment.handleBankCardSaved.
 */
package unnamed;

import com.b2c1919.app.ui.user.fragment.BankFragment;

import rx.functions.Action1;

public final class BankFragmentAction implements Action1 {
  private final BankFragment fragment;

  private BankFragmentAction(BankFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BankFragment fragment) {
    return new BankFragmentAction(fragment);
  }

  @Override
  public void call(java.lang.Object o) {
    BankFragment.handleBankCardSaved(this.fragment, o);
  }
}

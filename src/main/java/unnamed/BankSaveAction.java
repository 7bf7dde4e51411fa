/*
 * Rx callback that captures a BankFragment and three EditViewHolder instances when created. On
 * each emission it passes all four and the emitted value to the static BankFragment.onSubmitValid,
 * with the holders in the same order they were given to create.
 */
package unnamed;

import com.b2c1919.app.ui.holder.EditViewHolder;
import com.b2c1919.app.ui.user.fragment.BankFragment;

import rx.functions.Action1;

public final class BankSaveAction implements Action1 {
  private final BankFragment fragment;

  private final EditViewHolder holder;

  private final EditViewHolder holder1;

  private final EditViewHolder holder2;

  private BankSaveAction(BankFragment fragment, EditViewHolder holder, EditViewHolder holder1,
      EditViewHolder holder2) {
    this.fragment = fragment;
    this.holder = holder;
    this.holder1 = holder1;
    this.holder2 = holder2;
  }

  public static Action1 create(BankFragment fragment, EditViewHolder holder, EditViewHolder holder1,
      EditViewHolder holder2) {
    return new BankSaveAction(fragment, holder, holder1, holder2);
  }

  @Override
  public void call(java.lang.Object o) {
    BankFragment.onSubmitValid(this.fragment, this.holder, this.holder1, this.holder2, o);
  }
}

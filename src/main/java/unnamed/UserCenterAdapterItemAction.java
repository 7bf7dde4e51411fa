/*
 * Action1 bound to one adapter, one item position and one view holder. Each emitted value is
 * passed unchanged, with all three, to UserCenterAdapter.dispatchProductClick.
 */
package unnamed;

import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.home.usercenter.UserCenterAdapter;

import rx.functions.Action1;

public final class UserCenterAdapterItemAction implements Action1 {
  private final UserCenterAdapter adapter;
  /**
   * The position is fixed when the action is built. If items later move, the call still reports
   * this old position.
   */
  private final int position;
  private final BaseViewHolder holder;

  private UserCenterAdapterItemAction(UserCenterAdapter adapter, int position,
      BaseViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  @Override public void call(Object o) {
    UserCenterAdapter.dispatchProductClick(adapter, position, holder, o);
  }

  public static Action1 create(UserCenterAdapter adapter, int position, BaseViewHolder holder) {
    return new UserCenterAdapterItemAction(adapter, position, holder);
  }
}

/*
 * Routes each emitted item, cast to Boolean, to the held fragment's handlePermissionResult, so an
 * Rx subscription can call back into the refund fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.BaseRefundFragment;

import rx.functions.Action1;

public final class BaseRefundBooleanAction implements Action1 {
  private final BaseRefundFragment fragment;

  private BaseRefundBooleanAction(BaseRefundFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BaseRefundFragment fragment) {
    return new BaseRefundBooleanAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.handlePermissionResult((Boolean) it);
  }
}

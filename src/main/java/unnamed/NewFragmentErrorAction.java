/*
 * Builds an Action1 that captures a fragment and an ErrorDialogHelper, then forwards each emitted
 * error value with both of them to showRequestErrorStatic.
 */
package unnamed;

import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentErrorAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private final ErrorDialogHelper errorHandler;

  private NewFragmentErrorAction(OrderShopPreviewNewFragment fragment,
                                 ErrorDialogHelper errorHandler) {
    this.fragment = fragment;
    // The same helper instance is used for every error this action receives.
    this.errorHandler = errorHandler;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment,
                               ErrorDialogHelper errorHandler) {
    return new NewFragmentErrorAction(fragment,errorHandler);
  }

  @Override public void call(Object object) {
    // The value must be a RestErrorInfo or null; any other type, including a plain Throwable,
    // throws ClassCastException here before the static handler runs.
    OrderShopPreviewNewFragment.showRequestErrorStatic(fragment,errorHandler,(RestErrorInfo) object);
  }
}

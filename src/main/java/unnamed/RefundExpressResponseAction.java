/*
 * A stateless shared handler that casts each item to ResponseJson and runs
 * RefundExpressPresenter.checkResponse, so a non-ok reply throws out of call.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class RefundExpressResponseAction implements Action1 {
  private static final RefundExpressResponseAction INSTANCE = new RefundExpressResponseAction();

  private RefundExpressResponseAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object it) {
    RefundExpressPresenter.checkResponse((ResponseJson) it);
  }
}

/*
 * Adapts the RxJava callback for the Alipay payment result. It pairs each PayResult with the pay
 * info captured at creation, so the presenter can report against that info's order id.
 */
package unnamed;

import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.b2c1919.app.model.entity.PayResult;

import rx.functions.Action1;

/**
 * One instance per payment, since the payInfo is fixed at creation.
 */
final class AlipayResultAction implements Action1 {
  private final PayPresenter presenter;
  private final AlipayPayInfo payInfo;

  private AlipayResultAction(PayPresenter presenter, AlipayPayInfo payInfo) {
    this.presenter = presenter;
    this.payInfo = payInfo;
  }

  @Override public void call(Object value) {
    presenter.handleAlipayResult(payInfo, (PayResult) value);
  }

  public static Action1 create(PayPresenter presenter, AlipayPayInfo payInfo) {
    return new AlipayResultAction(presenter, payInfo);
  }
}

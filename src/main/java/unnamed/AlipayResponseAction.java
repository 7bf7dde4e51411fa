/*
 * Adapts an RxJava success callback so the server's Alipay pay-info response is passed on to the
 * presenter. The activity is captured here because the presenter needs it to start the payment.
 */
package unnamed;

import android.app.Activity;

import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class AlipayResponseAction implements Action1 {
  private final PayPresenter presenter;
  private final Activity activity;

  private AlipayResponseAction(PayPresenter presenter, Activity activity) {
    this.presenter = presenter;
    this.activity = activity;
  }

  /**
   * The raw value is cast unchecked, so a different payload type fails only where its data is
   * read.
   */
  @Override public void call(Object value) {
    presenter.handleAlipayResponse(activity, (ResponseJson<AlipayPayInfo>) value);
  }

  public static Action1 create(PayPresenter presenter, Activity activity) {
    return new AlipayResponseAction(presenter, activity);
  }
}

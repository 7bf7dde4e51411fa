/*
 * Adapts the RxJava success callback for the WeiXin pay-info request, passing the response to the
 * presenter's handleWeiXinResponse, which starts the payment.
 */
package unnamed;

import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class WeiXinResponseAction implements Action1 {
  private final PayPresenter presenter;

  private WeiXinResponseAction(PayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void call(Object value) {
    // The raw value is cast unchecked, so a wrong payload type fails only when its data is read.
    presenter.handleWeiXinResponse((ResponseJson<WeiXinPayInfo>) value);
  }

  public static Action1 create(PayPresenter presenter) {
    return new WeiXinResponseAction(presenter);
  }
}

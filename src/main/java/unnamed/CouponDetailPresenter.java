/*
 * Loads one coupon's details by id. loadCouponDetail submits the request with callbacks that lead
 * back into deliverDetail and handleError, so results reach the caller's action and failures reach
 * the inherited error stream.
 */
package unnamed;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;

import rx.Observable;
import rx.functions.Action1;

public class CouponDetailPresenter extends BasePresenter {

  public CouponDetailPresenter(Object host) {
    super(host);
  }

  final void handleError(Throwable throwable) {
    error.onNext(getError(throwable));
  }

  final void deliverDetail(Action1 action,
      ResponseJson<CouponInfo> respone) {
    if (respone.isOk()) {
      Observable.just(respone.data)
          .subscribe(action);
    } else {
      // A non-ok response becomes a RestErrorInfo carrying the server message, and action is not
      // called.
      error.onNext(new RestErrorInfo(respone.msg));
    }
  }

  public void loadCouponDetail(Action1<CouponInfo> action, long couponId) {
    submitRequest(UserModel.couponDetail(couponId),
        CouponDetailResponseAction.create(this, action),
        CouponDetailErrorAction.create(this));
  }
}

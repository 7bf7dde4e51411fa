/*
 * Requests coupon data and routes the results to caller actions. loadCouponList pairs its request
 * with CouponListResponseAction, which leads to deliverPage. loadCoupon pairs its request with
 * CouponPageResponseAction, which leads to deliverCouponList. Failures go through notifyFailure or
 * notifyError to the inherited error stream.
 */
package unnamed;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.util.Lists;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CouponListPresenter extends BasePresenter {

  /**
   * Page number taken from the most recent successful response handled by deliverPage.
   */
  private int page;

  public CouponListPresenter(Object host) {
    super(host);
  }

  final void notifyError(Throwable throwable) {
    error.onNext(getError(throwable));
  }

  final void deliverCouponList(Action1 action,
      ResponseJson<String> response) {
    if (response.isOk()) {
      // On success the action receives an empty string rather than any response data.
      Observable.just("")
          .subscribe(action);
    } else {
      error.onNext(new RestErrorInfo(response.msg));
    }
  }

  final void notifyFailure(Throwable throwable) {
    error.onNext(getError(throwable));
  }

  final void deliverPage(Action1 action,
      ResponseJson<PageInfo<CouponInfo>> response) {
    if (response.isOk()) {
      List<CouponInfo> items = response.data.items;
      page = response.data.page;
      // A null items list is replaced with an empty list, so on success the action never receives
      // null.
      Observable.just(items == null ? Lists.newArrayList() : items)
          .subscribe(action);
    } else {
      error.onNext(new RestErrorInfo(response.msg));
    }
  }

  public void loadCouponList(Action1<List<CouponInfo>> action) {
    submitRequest(UserModel.getCouponList(),
        CouponListResponseAction.create(this, action),
        CouponListErrorAction.create(this));
  }

  public void loadCoupon(Action1 action) {
    submitRequest(UserModel.getCoupon(),
        CouponPageResponseAction.create(this, action),
        CouponPageErrorAction.create(this));
  }
}

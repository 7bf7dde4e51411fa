/*
 * Pages through the user's coupons, filtered by a status key that each subclass supplies. Each
 * load call builds a request for a page number and passes it to submitRequest with one success
 * action and one error action. On success, the handler records the returned page number and gives
 * the item list to the caller's action. On failure, it sends an error to the inherited error
 * channel.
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

public abstract class CouponPageLoader extends BasePresenter {

  public static final int TYPE_ALL = 0;
  public static final int TYPE_NOT_USED = 1;
  public static final int TYPE_USED = 2;
  public static final int TYPE_EXPIRED = 3;
  public static final int TYPE_OTHER = 4;

  public static final String STATUS_NOT_USED = "notUsed";
  public static final String STATUS_EXPIRED = "expired";
  public static final String STATUS_USED = "used";

  /**
   * Holds the last page number the server reported. It stays 0 until a response succeeds, and a
   * failed response leaves it unchanged, so a retry asks for the same page.
   */
  private int currentPage = 0;

  public CouponPageLoader(Object tag) {
    super(tag);
  }

  public abstract String getStatusKey();

  void onNextPageError(Throwable err) {
    error.onNext(getError(err));
  }

  final void handleFirstPage(Action1<List<CouponInfo>> action, ResponseJson<PageInfo<CouponInfo>> response) {
    if (response.isOk()) {
      List<CouponInfo> coupons = response.data.items;
      currentPage = response.data.page;
      // A null item list becomes an empty one, so the action never receives null, and just()
      // delivers it to the action as soon as it is subscribed.
      Observable.just(coupons == null ? Lists.<CouponInfo>newArrayList() : coupons)
          .subscribe(action);
    } else {
      error.onNext(new RestErrorInfo(response.msg));
    }
  }

  void onFirstPageError(Throwable err) {
    error.onNext(getError(err));
  }


  final void handleNextPage(Action1<List<CouponInfo>> action, ResponseJson<PageInfo<CouponInfo>> response) {
    if (response.isOk()) {
      List<CouponInfo> coupons = response.data.items;
      currentPage = response.data.page;
      Observable.just(coupons == null ? Lists.<CouponInfo>newArrayList() : coupons)
          .subscribe(action);
    } else {
      error.onNext(new RestErrorInfo(response.msg));
    }
  }

  public void loadFirstPage(Action1<List<CouponInfo>> action) {
    submitRequest(UserModel.findCoupon(getStatusKey(), 0),
        NextPageSuccessAction.create(this, action),
        FirstPageErrorAction.create(this)
    );
  }

  public void loadNextPage(Action1<List<CouponInfo>> action) {
    // Asks for the page after the last one reported; for example, a response with page 2 makes
    // this request page 3.
    submitRequest(UserModel.findCoupon(getStatusKey(), currentPage + 1),
        FirstPageSuccessAction.create(this, action),
        NextPageErrorAction.create(this)
    );
  }
}

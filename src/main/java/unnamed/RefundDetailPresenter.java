/*
 * Loads one refund's detail and republishes its fields through BehaviorSubjects that the view
 * subscribes to. refresh requests the detail by refundId and passes RefundDetailResponseAction as
 * the handler. handleResponse then stores the RefundDetailInfo, and publishDetail pushes the code,
 * date, amount, phase list and phase index. Because each subject replays its latest value, a
 * subscriber that arrives after a refresh still receives the current fields.
 */
package unnamed;

import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.RefundDetailInfo;
import com.b2c1919.app.model.entity.RefundPhaseInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;

import java.util.List;

import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class RefundDetailPresenter extends BasePresenter {
  private RefundDetailInfo detailInfo;

  private final BehaviorSubject<String> orderCodeSubject = BehaviorSubject.create();

  private final BehaviorSubject<Long> orderingDateSubject = BehaviorSubject.create();

  private final BehaviorSubject<Long> returnAmountSubject = BehaviorSubject.create();

  private final BehaviorSubject<List<RefundPhaseInfo>> returnPhaseListSubject = BehaviorSubject.create();

  private final BehaviorSubject<Integer> returnPhaseIndexSubject = BehaviorSubject.create();

  /**
   * Field initializers run after super(owner) returns, so getActivity() relies on BasePresenter's
   * constructor having set up the activity. A missing KEY_ID extra yields 0.
   */
  private long refundId = getActivity().getIntent().getLongExtra("KEY_ID", 0L);


  public RefundDetailPresenter(Object owner) {
    super(owner);
  }

  /**
   * A non-ok response throws TextErrorException carrying the server message before detailInfo is
   * touched, so the previous detail and the values already published stay in place.
   */
  void handleResponse(ResponseJson json) {
    if (!json.isOk()) {
      throw new TextErrorException(json.msg);
    }
    this.detailInfo = (RefundDetailInfo) json.data;
    publishDetail();
  }

  private void publishDetail() {
    if (detailInfo != null) {
      orderCodeSubject.onNext(detailInfo.orderCode);
      orderingDateSubject.onNext(detailInfo.orderingDate);
      returnAmountSubject.onNext(detailInfo.returnAmount);
      // A null phase list is replaced with an empty list on the stored info itself, so both
      // subscribers and getDetailInfo callers see an empty list instead of null.
      if(detailInfo.returnPhaseList == null){
        detailInfo.returnPhaseList =  Lists.newArrayList();
      }
      returnPhaseListSubject.onNext(detailInfo.returnPhaseList);
      returnPhaseIndexSubject.onNext(detailInfo.returnPhaseIndex);
    }
  }

  public RefundDetailInfo getDetailInfo() {
    return detailInfo;
  }

  public void refresh(Action0 action) {

    submitRequestThrowError(OrderModel.refundDetail(refundId), RefundDetailResponseAction.create(this), action);
  }

  public BehaviorSubject<String> getOrderCodeSubject() {
    return orderCodeSubject;
  }

  public BehaviorSubject<Long> getOrderingDateSubject() {
    return orderingDateSubject;
  }

  public BehaviorSubject<Long> getReturnAmountSubject() {
    return returnAmountSubject;
  }

  public BehaviorSubject<List<RefundPhaseInfo>> getReturnPhaseListSubject() {
    return returnPhaseListSubject;
  }

  public BehaviorSubject<Integer> getReturnPhaseIndexSubject() {
    return returnPhaseIndexSubject;
  }
}

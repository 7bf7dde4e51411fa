/*
 * Collects an express number and an express company from two callbacks and submits them with
 * refundId. Each setter overwrites the previous value. submit sends whatever is stored at that
 * moment, so either value may still be null if its callback never fired.
 */
package unnamed;

import com.b2c1919.app.model.OrderModel;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;

import rx.functions.Action0;
import rx.functions.Action1;

public class RefundExpressPresenter extends BasePresenter {

  private String expressNo;
  private String expressCompany;

  private long refundId = getActivity().getIntent().getLongExtra("KEY_ID", 0L);

  public RefundExpressPresenter(Object owner) {
    super(owner);
  }

  /**
   * Serves as the response handler for submit. Throwing on a non-ok response turns a server
   * refusal into an error that carries the server's message.
   */
  static void checkResponse(ResponseJson json) {
    if (!json.isOk()) {
      throw new TextErrorException(json.msg);
    }
  }

  void setExpressNo(String expressNo) {
    this.expressNo = expressNo;
  }

  void setExpressCompany(String expressCompany) {
    this.expressCompany = expressCompany;
  }

  public Action1<String> getExpressCompanyCallback() {
    return RefundExpressCompanyAction.create(this);
  }

  public void submit( Action0 action) {
    submitRequestThrowError(OrderModel.refundExpress(refundId,expressNo, expressCompany), RefundExpressResponseAction.getInstance(), action);
  }

  public Action1<String> getExpressNoCallback() {
    return RefundExpressNoAction.create(this);
  }
}

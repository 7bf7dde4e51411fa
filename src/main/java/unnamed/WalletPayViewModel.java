/*
 * Wallet payment presenter tied to a single order id. setOrderId stores it, and queryWalletStatus,
 * createAlipayObservable and createWeiXinObservable each read it when building their requests, so
 * it must be set first or the default 0 is sent.
 */
package unnamed;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.b2c1919.app.model.entity.WalletQueryInfo;
import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;

import rx.Observable;
import rx.functions.Action0;

public class WalletPayViewModel extends PayPresenter{
  private long orderId3;

  public WalletPayViewModel(Object mTag) {
    super(mTag);
  }

  void emitError(Throwable aThrowable) {
    error.onNext(getError(aThrowable));
  }

  public void setOrderId(long orderId3) {
    this.orderId3=orderId3;
  }

  /**
   * The response is validated by checkResult through WalletQueryCheckAction, failures go to
   * emitError, and nextCommand is handed to submitRequest.
   */
  public void queryWalletStatus(Action0 nextCommand){
    Observable<ResponseJson<WalletQueryInfo>> payObservable = UserModel.walletQuery(orderId3);
    submitRequest(payObservable, WalletQueryCheckAction.getInstance(),
            WalletQueryErrorAction.create(this), nextCommand);
  }

  /**
   * Throws with the envelope message when isOk is false, otherwise with the payload message when
   * success is false; data is read only after isOk passes.
   */
  static void checkResult(ResponseJson<WalletQueryInfo> aInfoResponseJson) {
    if (!aInfoResponseJson.isOk()){
      throw new TextErrorException(aInfoResponseJson.msg);
    }
    if (!aInfoResponseJson.data.success){
      throw new TextErrorException(aInfoResponseJson.data.message);
    }
  }

  @Override
  protected Observable<ResponseJson<AlipayPayInfo>> createAlipayObservable() {
    return UserModel.walletAliPay(orderId3);
  }

  @Override
  protected Observable<ResponseJson<WeiXinPayInfo>> createWeiXinObservable() {
    return UserModel.walletWeiXin(orderId3);
  }
}

package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * Success handler for the PayTypeEnum.balance request in pay(); the ResponseJson goes to
 * handleBalanceResponse, which throws on failure.
 */
final class PayResponseCallback implements Action1 {
  private final OrderDetailPresenter presenter;

  private PayResponseCallback(OrderDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(OrderDetailPresenter presenter) {
    return new PayResponseCallback(presenter);
  }

  private static Action1 obtain(OrderDetailPresenter presenter) {
    return new PayResponseCallback(presenter);
  }

  @Override
  public void call(Object value) {
    presenter.handleBalanceResponse((ResponseJson) value);
  }
}

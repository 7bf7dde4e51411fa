/*
 * Response callback for loadBankcardInfo: each emitted object is cast to ResponseJson and passed
 * to BankcardPresenter.handleLoadResponse, which fills the form or throws.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class LoadResponseAction implements Action1 {
  private final BankcardPresenter presenter;

  private LoadResponseAction(BankcardPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(BankcardPresenter presenter) {
    return new LoadResponseAction(presenter);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.handleLoadResponse((ResponseJson)o);
  }
}

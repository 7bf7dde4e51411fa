/*
 * Stateless shared handler. Each emitted value is cast to ResponseJson and given to the static
 * CartPresenter2.ignoreResponse.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PeResponseAction implements Action1 {
  private static final PeResponseAction INSTANCE = new PeResponseAction();

  private PeResponseAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.ignoreResponse((ResponseJson) value);
  }
}

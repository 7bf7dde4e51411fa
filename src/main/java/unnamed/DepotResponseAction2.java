/*
 * Package-private Action1 holding a success callback and a failure callback. Each value is cast to
 * ResponseJson and given to LocationRequestClient.deliverDepotResponse, which calls one of the two
 * depending on the response's isOk result.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class DepotResponseAction2 implements Action1 {
  private final Action1 success;
  private final Action1 failure;

  private DepotResponseAction2(Action1 onSuccess, Action1 onError) {
    this.success = onSuccess;
    this.failure = onError;
  }

  public static Action1 create(Action1 onSuccess, Action1 onError) {
    return new DepotResponseAction2(onSuccess, onError);
  }

  private static Action1 wrap(Action1 onSuccess, Action1 onError) {
    return new DepotResponseAction2(onSuccess, onError);
  }

  @Override
  public void call(Object o) {
    LocationRequestClient.deliverDepotResponse(this.success, this.failure, (ResponseJson) o);
  }
}

/*
 * Holds the arguments of one requestImToken call until the token response arrives. It then hands
 * them, with the response, to the connector's saveTokenAndConnect.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action0;
import rx.functions.Action1;

final class ImTokenResponseAction implements Action1 {
  private final ImServiceConnector instance;

  /**
   * The caller's error callback, passed on so that connect failures still reach it.
   */
  private final Action1 errorAction;

  /**
   * Completion callback, passed on unchanged.
   */
  private final Action0 completeAction;

  private final String text;

  private ImTokenResponseAction(ImServiceConnector instance, Action1 errorAction,
      Action0 completeAction, String text) {
    this.instance = instance;
    this.errorAction = errorAction;
    this.completeAction = completeAction;
    this.text = text;
  }

  public static Action1 create(ImServiceConnector instance, Action1 errorAction, Action0 completeAction,
      String text) {
    return new ImTokenResponseAction(instance, errorAction, completeAction, text);
  }

  private static Action1 newInstance(ImServiceConnector instance, Action1 errorAction, Action0 completeAction,
      String text) {
    return new ImTokenResponseAction(instance, errorAction, completeAction, text);
  }

  @Override
  public void call(Object response) {
    // The response is cast to ResponseJson; any other type throws ClassCastException before the
    // connector is reached.
    ImServiceConnector.accessSaveTokenAndConnect(instance, errorAction, completeAction,
        text, (ResponseJson) response);
  }
}

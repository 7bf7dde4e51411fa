/*
 * Sends location lookups through the inherited submitRequest and turns each ResponseJson reply
 * into a typed callback. The callback actions built in queryNearDepots and decodeHomeLocation
 * route back into the static deliver methods here. Those methods check json.isOk before anything
 * reaches onSuccess or onError.
 */
package unnamed;

import com.b2c1919.app.model.DrinkModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.model.entity.MallNearDepots;
import com.biz.http.ResponseJson;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class LocationRequestClient extends BasePresenter {
  /**
   * Created once per instance in the constructor and exposed to subclasses as a protected field.
   */
  protected final CompositeSubscription subscriptions;

  public LocationRequestClient(Object obj) {
    super(obj);
    this.subscriptions = new CompositeSubscription();
  }

  // Package-level entry point for the callback classes.
  static void deliverCityItem(Action1 action, ResponseJson json) {
    handleCityItem(action, json);
  }

  private static void reportError(Action1 action, Throwable e) {
    action.call(e);
  }

  /**
   * Example: if isOk is true and data holds a MallNearDepots, onSuccess gets that object. If isOk
   * is false and msg is "timeout", onError gets a new Throwable whose message is "timeout". If
   * data is of another type, the cast throws ClassCastException.
   */
  private static void dispatchResponse(Action1 onSuccess, Action1 onError, ResponseJson json) {
    if (json.isOk()) {
      onSuccess.call((MallNearDepots) json.data);
    } else {
      onError.call(new Throwable(json.msg));
    }
  }

  /**
   * Throws a RuntimeException carrying json.msg when the reply is not ok or its data is null,
   * instead of calling an error callback. In decodeHomeLocation, therefore, onError is reached
   * only through CityItemErrorAction.
   */
  private static void handleCityItem(Action1 action, ResponseJson json) {
    if (!json.isOk()) {
      throw new RuntimeException(json.msg);
    }
    CityItemInfo city = (CityItemInfo) json.data;
    if (city == null) {
      throw new RuntimeException(json.msg);
    }
    action.call(city);
  }

  // Package-level entry point for the callback classes.
  static void deliverFailure(Action1 action, Throwable e) {
    reportFailure(action, e);
  }

  // Package-level entry point for the callback classes.
  static void deliverDepotResponse(Action1 onSuccess, Action1 onError, ResponseJson json) {
    dispatchResponse(onSuccess, onError, json);
  }

  private static void reportFailure(Action1 action, Throwable e) {
    action.call(e);
  }

  public void queryNearDepots(double latitude, double longitude, long id, Action1<MallNearDepots> onSuccess, Action1<Throwable> onError) {
    submitRequest(DrinkModel.queryMallNearDepots(latitude, longitude, id), DepotResponseAction2.create(onSuccess, onError), DepotErrorAction.create(onError));
  }

  public void decodeHomeLocation(double latitude, double longitude, String address, Action1<CityItemInfo> onSuccess, Action1<Throwable> onError) {
    submitRequest(UserModel.decodeHomeLocation(latitude, longitude, address), CityItemResponseAction.create(onSuccess), CityItemErrorAction.create(onError));
  }
}

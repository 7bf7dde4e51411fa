/*
 * Unwraps a city lookup reply. call casts the emission to ResponseJson and hands it, with the
 * caller's Action1, to the static AddressEditPresenter2.handleCityResponse, so no presenter
 * instance is needed.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class CityResponseAction2 implements Action1 {
    private final Action1 action;

    private CityResponseAction2(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new CityResponseAction2(action);
    }

    private static Action1 createInstance(Action1 action) {
        return new CityResponseAction2(action);
    }

    @Override
    public void call(Object o) {
        AddressEditPresenter2.handleCityResponse(this.action, (ResponseJson) o);
    }
}

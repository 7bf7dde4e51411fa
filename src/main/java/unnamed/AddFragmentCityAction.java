/*
 * Captures a fragment, a region and a latitude/longitude pair when it is created, so that a later
 * CityItemInfo emission can be combined with them in one call to
 * AddressAddFragment.bridgeApplyCity. The captured values are final, so the coordinates passed on
 * are the ones given to create, not any read when the city arrives.
 */
package unnamed;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.drink.order.address.AddressAddFragment;

import rx.functions.Action1;

public final class AddFragmentCityAction implements Action1 {
    private final AddressAddFragment fragment;
    private final String region;
    private final double latitude;
    private final double longitude;

    private AddFragmentCityAction(AddressAddFragment fragment, String region, double latitude, double longitude) {
        this.fragment = fragment;
        this.region = region;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static Action1 create(AddressAddFragment fragment, String region, double latitude, double longitude) {
        return new AddFragmentCityAction(fragment, region, latitude, longitude);
    }

    private static Action1 createInstance(AddressAddFragment fragment, String region, double latitude, double longitude) {
        return new AddFragmentCityAction(fragment, region, latitude, longitude);
    }

    @Override
    public void call(Object cityInfo) {
        // The emitted value must be a CityItemInfo; any other type throws ClassCastException here.
        AddressAddFragment.bridgeApplyCity(this.fragment, this.region, this.latitude, this.longitude, (CityItemInfo) cityInfo);
    }
}

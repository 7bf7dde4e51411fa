/*
 * Holds the single address being created or edited and drives its form. Text-field Actions trim
 * input into that shared AddressInfo and republish whether the form may be submitted. The save
 * methods choose update or add from the address id and route each reply through a small Action1
 * adapter back to a handle method here. A successful reply reaches the caller's onNext as a
 * non-null list; a failed one becomes a RestErrorInfo on the inherited error stream. The address
 * comes from the launching intent's "KEY_INFO" extra, or is a new AddressInfo.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.model.DrinkAddressModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.util.Lists;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class AddressEditPresenter2 extends BasePresenter {
    private final AreaCache areaCache;
    /**
     * Emits true once consignee name, mobile and detail address are all non-empty, and false
     * otherwise. Only updateSubmitEnabled feeds it, so nothing is emitted until a field is first
     * updated; after that the latest value is replayed to new subscribers.
     */
    private final BehaviorSubject<Boolean> formValid;
    /**
     * Receives the working address once, in the constructor. Later field edits change that same
     * object without emitting again.
     */
    private final BehaviorSubject<AddressInfo> addressSubject;
    private AddressInfo address;

    public AddressEditPresenter2(Object lifecycleBinding) {
        super(lifecycleBinding);
        formValid = BehaviorSubject.create();
        addressSubject = BehaviorSubject.create();
        // A missing extra gives null, which the next check replaces with an empty AddressInfo, so
        // getAddress never returns null afterwards.
        AddressInfo info = getActivity().getIntent().getParcelableExtra("KEY_INFO");
        this.address = info;
        if (this.address == null) {
            this.address = new AddressInfo();
        }
        // Seeds the subject so that any later subscriber gets this address at once.
        this.addressSubject.onNext(this.address);
        areaCache = new AreaCache();
    }

    public AddressInfo getAddress() {
        return this.address;
    }

    /**
     * Asks UserModel to resolve the coordinates and region. CityResponseAction2 unwraps a good
     * reply into onNext, and ErrorForwardAction passes failures to onError.
     */
    public void decodeLocation(double lat, double lon, String region, final Action1<CityItemInfo> onNext, final Action1<Throwable> onError) {
        Observable ob = UserModel.decodeHomeLocation(lat, lon, region);
        submitRequest(ob, CityResponseAction2.create(onNext), ErrorForwardAction.create(onError));
    }


    public BehaviorSubject<Boolean> getFormValid() {
        return this.formValid;
    }

    public Action1<String> consigneeNameAction() {
        return ConsigneeNameAction.create(this);
    }

    public void saveAddress(final Action1<List<AddressInfo>> onNext, final Action1<Throwable> onError) {
        Observable ob = null;
        // An id above zero takes the update path and any other id takes the add path. For example,
        // id 42 calls updateAddress and id 0 calls addAddress, each with its own response adapter
        // but the same onError.
        if (this.getAddress().id > 0L) {
            ob = DrinkAddressModel.updateAddress(this.getAddress());
            submitRequest(ob, UpdateAddressResponseAction.create(this, onNext), onError);
        } else {
            ob = DrinkAddressModel.addAddress(this.getAddress());
            submitRequest(ob, AddAddressResponseAction.create(this, onNext), onError);
        }
    }

    public void saveDrinkMallAddress(final Action1<List<AddressInfo>> onNext, final Action1<Throwable> onError) {
        Observable ob = null;
        // Uses the same id split as saveAddress, but with the drink-mall calls of
        // DrinkAddressModel and their adapters.
        if (this.getAddress().id > 0L) {
            ob = DrinkAddressModel.updateDrinkMallAddress(this.getAddress());
            submitRequest(ob, UpdateDrinkMallAddressAction.create(this, onNext), onError);
        } else {
            ob = DrinkAddressModel.addDrinkMallAddress(this.getAddress());
            submitRequest(ob, AddDrinkMallAddressAction.create(this, onNext), onError);
        }
    }

    public BehaviorSubject<AddressInfo> getAddressSubject() {
        return this.addressSubject;
    }

    /**
     * Writes the coordinates straight into the address; form validity is not recomputed and
     * nothing is emitted.
     */
    public void setLocation(double lat, double lon) {
        this.getAddress().lat = lat;
        this.getAddress().lon = lon;
    }

    public Action1<String> mobileAction() {
        return MobileAction.create(this);
    }


    public void setCityId(long cityId) {
        this.getAddress().cityId = cityId;
    }


    public void setDestination(String name) {
        this.getAddress().destination = name;
    }


    public Action1<String> detailAddressAction() {
        return DetailAddressAction.create(this);
    }


    /**
     * TextUtils.isEmpty treats null and "" alike, so a field that trims down to "" also makes the
     * form invalid. For example, name "a", mobile " " (stored as "") and detail "b" emit false.
     */
    private void updateSubmitEnabled() {
        if (!TextUtils.isEmpty(this.getAddress().consigneeName)
                && !TextUtils.isEmpty(this.getAddress().mobile)
                && !TextUtils.isEmpty(this.getAddress().detailAddress)) {
            this.formValid.onNext(true);
            return;
        }
        this.formValid.onNext(false);
    }


    /**
     * Static, so CityResponseAction2 can call it without a presenter. A reply that is not ok, or
     * that is ok but has null data, throws a RuntimeException carrying responseJson.msg instead of
     * calling onNext.
     */
    static void handleCityResponse(Action1<CityItemInfo> onNext, ResponseJson<CityItemInfo> responseJson) {
        if (!responseJson.isOk()) {
            throw new RuntimeException(responseJson.msg);
        }
        CityItemInfo city = responseJson.data;
        if (city == null) {
            throw new RuntimeException(responseJson.msg);
        }
        onNext.call(city);
    }

    static void forwardError(Action1<Throwable> onError, Throwable e) {
        onError.call(e);
    }


    /**
     * Null is stored as null, so trim is never called on it; any other value is trimmed before it
     * is stored. Form validity is recomputed on every call, including when the name is unchanged.
     */
    final void updateConsigneeName(String value) {
        String trimmed;
        if (value == null) {
            trimmed = value;
        } else {
            trimmed = value.trim();
        }
        this.getAddress().consigneeName = trimmed;
        this.updateSubmitEnabled();
    }

    /**
     * On an ok reply, null data is replaced by an empty list so that onNext never receives null.
     * Otherwise the code and message are wrapped in a RestErrorInfo and pushed on the inherited
     * error subject, and onNext is not called.
     */
    final void handleUpdateAddressResponse(final Action1<List<AddressInfo>> onNext, ResponseJson<List<AddressInfo>> responseJson) {
        if (responseJson.isOk()) {
            List<AddressInfo> addresses = responseJson.data;
            if (addresses == null) {
                addresses = Lists.newArrayList();
            }
            onNext.call(addresses);
        } else {
            RestErrorInfo restErrorInfo = new RestErrorInfo(responseJson.code, responseJson.msg);
            error.onNext(restErrorInfo);
        }
    }

    /**
     * Handles the reply the same way as handleUpdateAddressResponse; AddAddressResponseAction
     * reaches it for addresses saved through the add path.
     */
    final void handleSaveAddressResponse(final Action1<List<AddressInfo>> onNext, ResponseJson<List<AddressInfo>> responseJson) {
        if (responseJson.isOk()) {
            List<AddressInfo> addresses = responseJson.data;
            if (addresses == null) {
                addresses = Lists.newArrayList();
            }
            onNext.call(addresses);
        } else {
            RestErrorInfo restErrorInfo = new RestErrorInfo(responseJson.code, responseJson.msg);
            error.onNext(restErrorInfo);
        }
    }

    /**
     * Follows the same trim, store and revalidate steps as updateConsigneeName, for the detail
     * address field.
     */
    final void updateDetailAddress(String value) {
        String trimmed;
        if (value == null) {
            trimmed = value;
        } else {
            trimmed = value.trim();
        }
        this.getAddress().detailAddress = trimmed;
        this.updateSubmitEnabled();
    }

    /**
     * Handles the reply the same way as handleUpdateAddressResponse; UpdateDrinkMallAddressAction
     * reaches it for drink-mall addresses with a positive id.
     */
    final void handleDrinkMallUpdateResponse(final Action1<List<AddressInfo>> onNext, ResponseJson<List<AddressInfo>> responseJson) {
        if (responseJson.isOk()) {
            List<AddressInfo> addresses = responseJson.data;
            if (addresses == null) {
                addresses = Lists.newArrayList();
            }
            onNext.call(addresses);
        } else {
            RestErrorInfo restErrorInfo = new RestErrorInfo(responseJson.code, responseJson.msg);
            error.onNext(restErrorInfo);
        }

    }

    /**
     * Follows the same trim, store and revalidate steps as updateConsigneeName, for the mobile
     * field.
     */
    final void updateMobile(String value) {
        String trimmed;
        if (value == null) {
            trimmed = value;
        } else {
            trimmed = value.trim();
        }
        this.getAddress().mobile = trimmed;
        this.updateSubmitEnabled();
    }

    /**
     * Handles the reply the same way as handleUpdateAddressResponse; AddDrinkMallAddressAction
     * reaches it for new drink-mall addresses.
     */
    final void handleDrinkMallAddResponse(final Action1<List<AddressInfo>> onNext, ResponseJson<List<AddressInfo>> responseJson) {
        if (responseJson.isOk()) {
            List<AddressInfo> addresses = responseJson.data;
            if (addresses == null) {
                addresses = Lists.newArrayList();
            }
            onNext.call(addresses);
        } else {
            RestErrorInfo restErrorInfo = new RestErrorInfo(responseJson.code, responseJson.msg);
            error.onNext(restErrorInfo);
        }
    }

}

/*
 * Holds the address being added or edited and drives its form. Input callbacks built by the Action
 * factories write trimmed text and picked area ids into one shared AddressInfo. Each write
 * recomputes whether the form is complete and pushes that flag to validSubject. Province, city and
 * district lists are served from an AreaCache when a non-empty list is stored under the key.
 * Otherwise they are fetched through AreaRequestFactory, and the reply returns through a response
 * action that caches non-empty lists. submitAddress sends an update or an add depending on the
 * address id, and non-OK replies become a RestErrorInfo on error.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.AllAreaInfo;
import com.b2c1919.app.model.entity.AreaInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.util.Lists;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class AddressEditPresenter extends BasePresenter {

    /**
     * Every setter and submitAddress work on this one instance, so values typed into the form are
     * exactly what gets submitted.
     */
    private AddressInfo address;
    /**
     * Replays the latest completeness flag to new subscribers. Nothing is emitted until the first
     * setter runs, because the constructor does not call updateSubmitEnabled.
     */
    private final BehaviorSubject<Boolean> validSubject = BehaviorSubject.create();

    /**
     * Emits the address only once, in the constructor. Later setter calls mutate that same object
     * without a new emission.
     */
    private final BehaviorSubject<AddressInfo> addressSubject = BehaviorSubject.create();

    /**
     * Created per presenter, so cached area lists last only as long as this presenter.
     */
    private final AreaCache areaCache;

    /**
     * Builds the city and district cache key. For example, id 12 with areaCode "A" gives "12_A",
     * and a null areaCode gives "12_null".
     */
    private String cacheKey(long id,String areaCode){
        return  id+"_"+areaCode;
    }

    public AddressEditPresenter(Object view) {
        super(view);
        // An address passed in the launching intent under KEY_INFO is edited in place. With none,
        // a new AddressInfo is used.
        address = getActivity().getIntent().getParcelableExtra("KEY_INFO");
        if (address == null) {
            address = new AddressInfo();
        }
        addressSubject.onNext(address);
        areaCache = new AreaCache();
    }

    /**
     * Each call returns a new callback bound to this presenter that forwards every value to
     * setName.
     */
    public Action1<String> nameAction() {
        return NameInputAction.of(this);
    }

    /**
     * Trims before storing, so input of only spaces becomes empty and keeps the form invalid. Null
     * is stored as null and TextUtils.isEmpty also treats it as empty.
     */
    final void setName(String s) {
        if (s != null) {
            s = s.trim();
        }
        address.name = s;
        updateSubmitEnabled();
    }

    public Action1<String> mobileAction() {
        return MobileInputAction.of(this);
    }

    final void setMobile(String s) {
        if (s != null) {
            s = s.trim();
        }
        address.mobile = s;
        updateSubmitEnabled();
    }

    public Action1<String> detailAddressAction() {
        return DetailAddressInputAction.of(this);
    }

    final void setDetailAddress(String s) {
        if (s != null) {
            s = s.trim();
        }
        address.detailAddress = s;
        updateSubmitEnabled();
    }

    @SuppressWarnings("unchecked")
    public Action1<Long> provinceIdAction() {
        return ProvinceIdAction.of(this);
    }

    /**
     * Stores the picked id. A value of zero or less keeps the form invalid.
     */
    void setProvinceId(Long provinceId) {
        address.province = provinceId;
        updateSubmitEnabled();
    }

    public Action1<String> provinceTextAction() {
        return ProvinceTextAction.of(this);
    }

    /**
     * The text is not part of the completeness check, but the flag is re-emitted anyway.
     */
    void setProvinceText(String text) {
        this.address.provinceText = text;
        updateSubmitEnabled();
    }

    @SuppressWarnings("unchecked")
    public Action1<Long> cityIdAction() {
        return CityIdAction.of(this);
    }

    void setCityId(Long cityId) {
        address.cityId = cityId;
        updateSubmitEnabled();
    }

    public Action1<String> cityTextAction() {
        return CityTextAction.of(this);
    }

    void setCityText(String text) {
        this.address.cityText = text;
        updateSubmitEnabled();
    }

    @SuppressWarnings("unchecked")
    public Action1<Long> districtIdAction() {
        return DistrictIdAction.of(this);
    }

    void setDistrictId(Long districtId) {
        address.district = districtId;
        updateSubmitEnabled();
    }

    public Action1<String> districtTextAction() {
        return DistrictTextAction.of(this);
    }

    void setDistrictText(String text) {
        this.address.districtText = text;
        updateSubmitEnabled();
    }

    /**
     * The form is complete only when name, mobile and detail address are non-empty and the city,
     * province and district ids are all positive. For example, district 0 emits false even when
     * every text field is filled.
     */
    private void updateSubmitEnabled() {
        if (!TextUtils.isEmpty(address.name)
                && !TextUtils.isEmpty(address.mobile)
                && !TextUtils.isEmpty(address.detailAddress)

                && address.cityId > 0
                && address.province > 0
                && address.district > 0
                ) {
            validSubject.onNext(true);
        } else {
            validSubject.onNext(false);
        }
    }

    /**
     * A positive id means the address already exists, so it is sent as an update; otherwise it is
     * added. Both paths deliver to the same caller callback through different response actions.
     */
    public void submitAddress(Action1<List<AddressInfo>> action, Action1<Throwable> error) {
        if (address.id > 0) {
            Observable<ResponseJson<List<AddressInfo>>> responseJsonObservable = UserModel.updateAddress(address);
            Action1<ResponseJson<List<AddressInfo>>> okAction = UpdateAddressAction.of(this, action);
            submitRequest(responseJsonObservable, okAction, error);

        } else {
            Observable<ResponseJson<List<AddressInfo>>> responseJsonObservable = UserModel.addAddress(address);
            Action1<ResponseJson<List<AddressInfo>>> okAction = AddAddressAction.of(this, action);
            submitRequest(responseJsonObservable, okAction, error);
        }
    }

    /**
     * Always makes a request, with no cache lookup. The two ids are passed to the request factory
     * unchanged.
     */
    public void loadAllAreas(Action1<AllAreaInfo> action, Action1<Throwable> error, long cacheProvinceId, long cacheCityId) {

        Observable<ResponseJson<AllAreaInfo>> responseJsonObservable = AreaRequestFactory.getAllAreas(cacheProvinceId, cacheCityId);
        Action1<ResponseJson<AllAreaInfo>> okAction = AllAreaResponseAction.of(this, action);
        submitRequest(responseJsonObservable, okAction, error);
    }

    /**
     * A successful reply with no body still reaches the callback, as an empty AllAreaInfo, so the
     * caller never receives null.
     */
    void handleAllAreaResponse(Action1<AllAreaInfo> action, ResponseJson<AllAreaInfo> responseJson) {
        if (responseJson.isOk()) {
            AllAreaInfo respBody = responseJson.data;
            if (respBody == null)
                respBody = new AllAreaInfo();
            Observable.just(respBody)
                    .subscribe(action);
        } else {
            // A non-OK reply is reported as a RestErrorInfo carrying the reply's code and message
            // on error. The caller's success callback is not invoked.
            error.onNext(new RestErrorInfo(responseJson.code, responseJson.msg));
        }
    }


    /**
     * The cache is keyed by id and areaCode together, so the same id with a different areaCode
     * misses. Only the id is sent to the server; areaCode travels with the response action so the
     * reply is stored under the same key.
     */
    public void loadDistricts(Action1<List<AreaInfo>> action, Action1<Throwable> error, long id,String areaCode) {
        if (areaCache.getDistrictList(cacheKey(id,areaCode)) != null && areaCache.getDistrictList(cacheKey(id,areaCode)).size() > 0) {
            Observable.just(areaCache.getDistrictList(cacheKey(id,areaCode)))
                    .subscribe(action);
        } else {
            Observable<ResponseJson<List<AreaInfo>>> responseJsonObservable = AreaRequestFactory.getDistrictList(
                    id
            );
            Action1<ResponseJson<List<AreaInfo>>> okAction = DistrictResponseAction.of(
                    this,
                    id,
                    areaCode,
                    action
            );
            submitRequest(responseJsonObservable, okAction, error);
        }
    }

    /**
     * A null or empty list is delivered as a new empty list and is not cached, so the next load
     * for that key fetches again. A non-empty list is stored before delivery.
     */
    void handleDistrictResponse(long id,String areaCode,Action1<List<AreaInfo>> action, ResponseJson<List<AreaInfo>> responseJson) {
        if (responseJson.isOk()) {
            List<AreaInfo> respBody = responseJson.data;
            if (respBody == null || respBody.isEmpty()) {
                respBody = Lists.newArrayList();
            } else
                areaCache.putDistrictList(cacheKey(id,areaCode),respBody);
            Observable.just(respBody)
                    .subscribe(action);
        } else {
            error.onNext(new RestErrorInfo(responseJson.code, responseJson.msg));
        }
    }

    /**
     * Same cache-then-fetch flow as loadDistricts, against the city map and handled by
     * handleCityResponse.
     */
    public void loadCities(Action1<List<AreaInfo>> action, Action1<Throwable> error, long id,String areaCode) {
        if (areaCache.getCityList(cacheKey(id,areaCode)) != null && areaCache.getCityList(cacheKey(id,areaCode)).size() > 0) {
            Observable.just(areaCache.getCityList(cacheKey(id,areaCode)))
                    .subscribe(action);
        } else {

            Observable<ResponseJson<List<AreaInfo>>> responseJsonObservable = AreaRequestFactory.getCityList(
                    id
            );
            Action1<ResponseJson<List<AreaInfo>>> okAction = CityResponseAction.of(
                    this,
                    id,
                    areaCode,
                    action
            );
            submitRequest(responseJsonObservable, okAction, error);
        }
    }

    void handleCityResponse(long id,String areaCode, Action1<List<AreaInfo>> action, ResponseJson<List<AreaInfo>> responseJson) {
        if (responseJson.isOk()) {
            List<AreaInfo> respBody = responseJson.data;
            if (respBody == null || respBody.isEmpty()) {
                respBody = Lists.newArrayList();
            } else
                areaCache.putCityList(cacheKey(id,areaCode),respBody);
            Observable.just(respBody)
                    .subscribe(action);
        } else {
            error.onNext(new RestErrorInfo(responseJson.code, responseJson.msg));
        }
    }

    /**
     * Provinces use the fixed key "province", so one cached list serves every call.
     */
    public void loadProvinces(Action1<List<AreaInfo>> action, Action1<Throwable> error) {
        List<AreaInfo> provinceList = areaCache.getProvinceList("province");
        if (provinceList != null && provinceList.size() > 0) {
            Observable.just(provinceList)
                    .subscribe(action);
        } else {
            Observable<ResponseJson<List<AreaInfo>>> responseJsonObservable = AreaRequestFactory.getProvinceList();
            Action1<ResponseJson<List<AreaInfo>>> okAction = ProvinceResponseAction.of(this, action);
            submitRequest(responseJsonObservable, okAction, error);
        }
    }

    /**
     * Caches only a non-empty list, so an empty reply is fetched again on the next loadProvinces.
     */
    void handleProvinceResponse(Action1<List<AreaInfo>> action, ResponseJson<List<AreaInfo>> responseJson) {
        if (responseJson.isOk()) {
            List<AreaInfo> respBody = responseJson.data;
            if (respBody == null || respBody.isEmpty()) {
                respBody = Lists.newArrayList();
            } else
                areaCache.putProvinceList("province",respBody);
            Observable.just(respBody)
                    .subscribe(action);
        } else {
            error.onNext(new RestErrorInfo(responseJson.code, responseJson.msg));
        }
    }


    /**
     * Delivers the returned address list, replacing a null body with an empty list. An empty list
     * from the server is passed through without being cached anywhere.
     */
    final void handleAddAddressResponse(Action1<List<AddressInfo>> action,
                                        ResponseJson<List<AddressInfo>> responseJson) {
        if (responseJson.isOk()) {
            List<AddressInfo> respBody = responseJson.data;
            if (respBody == null)
                respBody = Lists.newArrayList();
            Observable.just(respBody)
                    .subscribe(action);
        } else {
            error.onNext(new RestErrorInfo(responseJson.code, responseJson.msg));
        }
    }

    /**
     * Same handling as handleAddAddressResponse, reached through UpdateAddressAction when the
     * address had a positive id.
     */
    final void handleUpdateAddressResponse(Action1<List<AddressInfo>> action,
                                           ResponseJson<List<AddressInfo>> responseJson) {
        if (responseJson.isOk()) {
            List<AddressInfo> respBody = responseJson.data;
            if (respBody == null)
                respBody = Lists.newArrayList();
            Observable.just(respBody)
                    .subscribe(action);
        } else {
            error.onNext(new RestErrorInfo(responseJson.code, responseJson.msg));
        }
    }

    /**
     * Returns the subject itself, so callers can both observe the flag and push values into it.
     */
    public BehaviorSubject<Boolean> getValidSubject() {
        return validSubject;
    }

    public BehaviorSubject<AddressInfo> getAddressSubject() {
        return addressSubject;
    }

}

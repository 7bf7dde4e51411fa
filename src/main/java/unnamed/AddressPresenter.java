/*
 * Runs address requests for one page host. Each public load, delete or set-default method gets an
 * Observable from UserModel or DrinkAddressModel and passes it to the inherited submitRequest,
 * together with an OnNext/OnError adapter pair. The adapters call back into the package-private
 * deliver... and emit...Error methods, which unwrap ResponseJson. A successful reply hands its
 * list to the caller's Action1, with null replaced by Lists.newArrayList(). A failed reply or a
 * thrown error goes to the inherited error stream instead, and the action is not run. The two
 * static save methods only build POST observables and leave subscribing to the caller.
 */
package unnamed;

import com.b2c1919.app.model.DrinkAddressModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class AddressPresenter extends BasePresenter2 {

    /**
     * Read once in the constructor from the host activity's launch intent extra "KEY_BOOLEAN",
     * false when the extra is absent, and exposed only through getSelectMode.
     */
    private boolean selectMode = false;

    public AddressPresenter(Object rxPageHost) {
        super(rxPageHost);
        selectMode = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", false);
    }

    /**
     * Builds, but does not submit, a POST of the address JSON to the kuaihe save endpoint for the
     * current user id. The anonymous TypeToken subclass keeps the full generic type
     * ResponseJson<List<AddressInfo>> at runtime, which erasure would otherwise lose, so the reply
     * parses into a list.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> saveKuaiheAddress(AddressInfo address) {
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder().addBody(address.toJson())
                .url(R.string.api_user_kuaihe_address_save)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType()).requestPI();
    }

    /**
     * Converts the failure through the inherited getError and pushes the result to the shared
     * error stream. Every emit...Error method below has this same body, so failures of all
     * requests reach that one stream.
     */
    void emitSetDefaultError(Throwable error) {
        this.error.onNext(getError(error));
    }

    /**
     * Branches on isOk(). On success the list payload goes to action through a one-item
     * Observable, which runs synchronously here, with Lists.newArrayList() standing in for null
     * data. Otherwise only a RestErrorInfo carrying the server's msg is emitted. The unchecked
     * cast relies on the request being typed as a list of AddressInfo.
     */
    void deliverSetDefault(Action1 action, ResponseJson responseJson) {

        if (responseJson.isOk()) {
            List<AddressInfo> data = (List<AddressInfo>) responseJson.data;
            Observable.just(data == null ? Lists.newArrayList() : data).subscribe(action);
        } else {
            this.error.onNext(new RestErrorInfo(responseJson.msg));
        }
    }

    /**
     * Same request shape as saveKuaiheAddress, sent to the plain user address save endpoint; the
     * caller subscribes to the returned Observable.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> saveAddress(AddressInfo address) {
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder().addBody(address.toJson())
                .url(R.string.api_user_address_save)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType()).requestPI();
    }

    void emitUserDeleteError(Throwable error) {
        this.error.onNext(getError(error));
    }

    /**
     * Same handling as deliverSetDefault, applied to the reply of the user address delete.
     */
    void deliverUserDelete(Action1 action, ResponseJson responseJson) {

        if (responseJson.isOk()) {
            List<AddressInfo> data = (List<AddressInfo>) responseJson.data;
            Observable.just(data == null ? Lists.newArrayList() : data).subscribe(action);
        } else {
            this.error.onNext(new RestErrorInfo(responseJson.msg));
        }
    }

    final void emitMallDeleteError(Throwable error) { this.error.onNext(getError(error)); }

    /**
     * Calls action directly rather than through Observable.just, so an exception thrown by action
     * propagates straight back into MallDeleteOnNext. A null payload still becomes
     * Lists.newArrayList().
     */
    final void deliverMallDelete(Action1 action, ResponseJson responseJson) {

        if (responseJson.isOk()) {
            List<AddressInfo> data = (List<AddressInfo>) responseJson.data;
            action.call(data == null ? Lists.newArrayList() : data);
        } else {
            this.error.onNext(new RestErrorInfo(responseJson.msg));
        }
    }

    final void emitMallListError(Throwable error) { this.error.onNext(getError(error)); }

    /**
     * Same success and failure split as deliverMallDelete, except that the null check is done on
     * responseJson.data before the cast.
     */
    final void deliverMallList(Action1 action, ResponseJson responseJson) {

        if (responseJson.isOk()) {
            action.call(responseJson.data != null ? (List<AddressInfo>) responseJson.data : Lists.newArrayList());
        } else {
            this.error.onNext(new RestErrorInfo(responseJson.msg));
        }
    }

    final void emitAddressDeleteError(Throwable error) { this.error.onNext(getError(error)); }

    /**
     * Same direct-call handling as deliverMallDelete; reached from deleteAddress through
     * AddressDeleteOnNext.
     */
    final void deliverAddressDelete(Action1 action, ResponseJson responseJson) {

        if (responseJson.isOk()) {
            List<AddressInfo> data = (List<AddressInfo>) responseJson.data;
            action.call(data == null ? Lists.newArrayList() : data);
        } else {
            this.error.onNext(new RestErrorInfo(responseJson.msg));
        }
    }

    final void emitDrinkListError(Throwable error) { this.error.onNext(getError(error)); }

    /**
     * Same handling as deliverMallList; reached from loadDrinkAddresses through DrinkListOnNext.
     */
    final void deliverDrinkList(Action1 action, ResponseJson responseJson) {

        if (responseJson.isOk()) {
            action.call(responseJson.data != null ? (List<AddressInfo>) responseJson.data : Lists.newArrayList());
        } else {
            this.error.onNext(new RestErrorInfo(responseJson.msg));
        }
    }

    final void emitListError(Throwable error) { this.error.onNext(getError(error)); }

    /**
     * Same one-item Observable delivery as deliverSetDefault; reached from loadAddresses through
     * AddressListOnNext.
     */
    final void deliverAddressList(Action1 action, ResponseJson responseJson) {

        if (responseJson.isOk()) {
            List<AddressInfo> data = (List<AddressInfo>) responseJson.data;
            Observable.just(data == null ? Lists.newArrayList() : data).subscribe(action);
        } else {
            this.error.onNext(new RestErrorInfo(responseJson.msg));
        }
    }

    /**
     * 商城地址s
     *
     * @param latitude latitude
     * @param longitude longitude
     * @param onNext onNext
     */
    public void loadMallAddresses(double latitude, double longitude, Action1<List<AddressInfo>> onNext) {

        Observable<ResponseJson<List<AddressInfo>>> addressListObs = DrinkAddressModel.addressListMall(latitude, longitude);
        // The coordinates are only passed through to DrinkAddressModel.addressListMall. Results
        // arrive later in deliverMallList and failures in emitMallListError.
        submitRequest(addressListObs, MallListOnNext.create(this, onNext), MallListOnError.create(this));
    }

    /**
     * 商城
     *
     * @param id id
     * @param latitude latitude
     * @param longitude longitude
     * @param onNext onNext
     */
    public void deleteMallAddress(long id, double latitude, double longitude, Action1<List<AddressInfo>> onNext) {

        Observable<ResponseJson<List<AddressInfo>>> deleteObs = DrinkAddressModel.deleteAddressMall(id, latitude, longitude);
        // The id and coordinates go to DrinkAddressModel.deleteAddressMall. The resulting list
        // comes back through deliverMallDelete.
        submitRequest(deleteObs, MallDeleteOnNext.create(this, onNext), MallDeleteOnError.create(this));
    }

    public void deleteAddress(long addressId, Action1<List<AddressInfo>> onNext) {

        Observable<ResponseJson<List<AddressInfo>>> deleteObs = DrinkAddressModel.deleteAddress(addressId);
        // Uses DrinkAddressModel.deleteAddress, unlike deleteUserAddress, which goes through
        // UserModel; the reply ends in deliverAddressDelete.
        submitRequest(deleteObs, AddressDeleteOnNext.create(this, onNext), AddressDeleteOnError.create(this));
    }

    public void loadAddresses(Action1<List<AddressInfo>> onNext) {

        Observable<ResponseJson<List<AddressInfo>>> addressListObs = UserModel.addressList();
        // The UserModel list request; the reply ends in deliverAddressList or emitListError.
        submitRequest(addressListObs, AddressListOnNext.create(this, onNext), AddressListOnError.create(this));
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public void deleteUserAddress(long id, Action1<List<AddressInfo>> onNext) {
        Observable<ResponseJson<List<AddressInfo>>> deleteObs = UserModel.deleteAddress(id);
        // The UserModel delete request; the reply ends in deliverUserDelete or
        // emitUserDeleteError.
        submitRequest(deleteObs, UserDeleteOnNext.create(this, onNext), UserDeleteOnError.create(this));
    }

    public void loadDrinkAddresses(Action1<List<AddressInfo>> onNext) {

        Observable<ResponseJson<List<AddressInfo>>> addressListObs = DrinkAddressModel.addressList();
        // The DrinkAddressModel list request; the reply ends in deliverDrinkList or
        // emitDrinkListError.
        submitRequest(addressListObs, DrinkListOnNext.create(this, onNext), DrinkListOnError.create(this));
    }

    public void setDefaultAddress(long addressId, Action1<List<AddressInfo>> onNext) {

        Observable<ResponseJson<List<AddressInfo>>> setDefaultObs = UserModel.setDefAddress(addressId);
        // The onNext callback receives the list from the reply, not a flag, and only when isOk()
        // holds.
        submitRequest(setDefaultObs, SetDefaultOnNext.create(this, onNext), SetDefaultOnError.create(this));
    }
}

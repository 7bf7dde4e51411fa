/*
 * Issues address requests, namely loading the address type and saving a family or company
 * location, by passing each DrinkAddressModel call to submitRequest with a success callback and an
 * error callback built from wrapper classes. Those wrappers call back into the package-private
 * handlers here. The handlers turn a ResponseJson into a DrinkAddressType, a Boolean or an error
 * string for the caller's Action1.
 */
package unnamed;

import com.b2c1919.app.model.DrinkAddressModel;
import com.b2c1919.app.model.entity.DrinkAddressType;
import com.biz.http.ResponseJson;

import rx.functions.Action1;

public class DrinkAddressPresenter extends BasePresenter2 {
	/**
	 * Set only by handleAddressTypeResponse on an ok response, and never left null after one.
	 */
	private DrinkAddressType addressType;

	public DrinkAddressPresenter(Object object) {
		super(object);
	}

	final void notifyError(Throwable object) {
		this.error.onNext(this.getError((Throwable)object));
	}

	final void handleAddressTypeResponse(Action1 actionSuccess, Action1 actionFailure, ResponseJson message) {
		if (message.isOk()) {
			this.addressType = (DrinkAddressType) message.data;
			DrinkAddressType drink = this.addressType;
			// An empty type stands in when the response carries none
			if (drink == null) {
				drink = new DrinkAddressType();
				this.addressType = drink;
			}
			actionSuccess.call((Object)drink);
		} else {
			actionFailure.call((Object)message.msg);
		}
	}


	final void notifyFailure(Throwable object) {
		this.error.onNext(this.getError((Throwable)object));
	}

	static void notifyErrorMessage(Action1 action, Throwable throwable) {
		action.call(throwable.getMessage());
	}

	/**
	 * Maps isOk() straight to the Boolean: an ok response gives true and any other gives false.
	 * handleSaveCompanyResult does the same.
	 */
	static void handleSaveFamilyResult(Action1 action, ResponseJson message) {
		if (message.isOk()) {
			action.call(true);
		} else {
			action.call(false);
		}
	}

	static void handleSaveCompanyResult(Action1 action, ResponseJson message) {
		if (message.isOk()) {
			action.call(true);
		} else {
			action.call(false);
		}
	}

	/**
	 * The caller's action hears only true or false from the response; a transport error goes to
	 * notifyFailure and the error stream instead.
	 */
	public void saveCompany(long addressId, double latitude, double longitude, final String text, Action1<Boolean> action) {
		submitRequest(DrinkAddressModel.saveCompany(addressId, latitude, longitude, text), SaveCompanyResultAction.create(action), SaveErrorAction.create(this));
	}


	/**
	 * Transport errors reach errorAction as getMessage() text and server rejections reach it as
	 * msg, so both failure paths share one String callback.
	 */
	public void loadAddressType(Action1<DrinkAddressType> successAction, Action1<String> errorAction) {
		submitRequest(DrinkAddressModel.getAddressType(), AddressTypeResponseAction.create(this, successAction, errorAction), AddressErrorMessageAction.create(errorAction));
	}

	public void saveFamily(long addressId, double latitude, double longitude, final String text, Action1<Boolean> action) {
		submitRequest(DrinkAddressModel.saveFamily(addressId, latitude, longitude, text), SaveFamilyResultAction.create(action), ErrorForwarder.create(this));
	}
}

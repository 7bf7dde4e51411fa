/*
 * Builds an add-or-edit shipping address form in code and hands the saved address back to the
 * calling activity. AddressEditPresenter2 is created in onAttach and wired up in onViewCreated.
 * Typing in the name, phone and detail fields feeds its actions, its form-valid stream enables the
 * save button, and its address stream fills the fields. When the activity's KEY_KEY extra is
 * "mall", the header shows the delivery target and an edit icon that opens AddressPickerActivity.
 * The picked place is resolved to a city through a Baidu reverse geocode and
 * presenter.decodeLocation before the header and presenter are updated. Saving validates the
 * fields, calls the matching presenter save, and on success sets RESULT_OK with the first returned
 * address under KEY_INFO and finishes.
 */
package com.b2c1919.app.ui.drink.order.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.EditViewHolder;
import com.b2c1919.app.ui.home.drink.address.AddressPickerActivity;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.biz.http.HomeLocationCache;
import com.biz.util.DrawableHelper;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.biz.util.ValidUtil;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.AddressEditPresenter2;
import unnamed.LocationCache2;

public class AddressAddFragment extends BaseFragment {
    private LinearLayout contentLayout;
    private EditViewHolder nameHolder;
    private EditViewHolder phoneHolder;
    private EditViewHolder detailHolder;
    private TextView saveButton;
    private View titleView;
    private TextView targetText;
    private ImageView targetEditIcon;
    /**
     * Copied from the activity's KEY_KEY extra in onCreateView. The value "mall" switches the
     * header source, shows the target edit icon, and picks saveDrinkMallAddress over saveAddress.
     */
    private String addressKey;
    /**
     * Created on first use and then reused; each showing gets a new adapter for the latest
     * suggestions.
     */
    private ListPopupWindow suggestionPopup;
    /**
     * Created each time the view is built in onCreateView and released in onDestroyView; its
     * listener receives the reverse geocodes started from onActivityResult.
     */
    private GeoCoder geoCoder;
    private boolean autoLocate = true;
    /**
     * Holds the picked address's destination while the reverse geocode runs, so the listener can
     * pass it on to searchLocation as the address text.
     */
    private String pendingCity;
    /**
     * Set in onAttach, before any view exists, because onViewCreated binds every field and the
     * save button to it.
     */
    private AddressEditPresenter2 presenter;

    /**
     * Anchors the list under the detail-address row and fills it with the given suggestions. The
     * item listener is set after show() because ListPopupWindow only has a list view while it is
     * showing.
     */
    private void showSuggestionPopup(Context context, List<SuggestionResult.SuggestionInfo> suggestions) {
        if (suggestionPopup == null) {
            suggestionPopup = new ListPopupWindow(context);
        }
        suggestionPopup.setAdapter(new SuggestionAdapter(context, suggestions));
        suggestionPopup.setAnchorView(detailHolder.itemView);
        suggestionPopup.show();
        suggestionPopup.getListView().setOnItemClickListener(
                (parent, view, position, id) -> selectSuggestion(suggestions, parent, view, position, id));
    }

    /**
     * Runs for each value of the presenter's address stream; a null address leaves the fields as
     * they are. In mall mode the header is also replaced with cityName followed directly by
     * destination, unless destination is empty.
     */
    private void fillAddressForm(AddressInfo addressInfo) {
        if (addressInfo != null) {
            nameHolder.editView.setText(addressInfo.consigneeName);
            phoneHolder.editView.setText(addressInfo.mobile);
            detailHolder.editView.setText(addressInfo.detailAddress);
            if (!TextUtils.isEmpty(addressKey) && addressKey.equals("mall")) {
                if (!TextUtils.isEmpty(addressInfo.destination)) {
                    targetText.setText(getString(R.string.text_to_target, addressInfo.cityName + addressInfo.destination));
                }
            }
        }
    }

    /**
     * The click argument is ignored. Checks run in the order name, detail, phone and stop at the
     * first failure; of these, only the phone check shows its toast in this method. Progress is
     * shown only once all three pass, and either success handler or handleFailure hides it again.
     */
    private void submitAddress(Object args) {
        if (!Utils.checkStrZnNumEn(getActivity(), nameHolder.editView.getText().toString())) {
            return;
        }
        if (!Utils.checkStrZnNumEnPunctuation(getActivity(), detailHolder.editView.getText().toString())) {
            return;
        }
        if (!ValidUtil.phoneNumberValid(phoneHolder.editView.getText().toString())) {
            ToastUtils.showShort(getContext(), R.string.text_error_deliver_phone);
            return;
        }
        setProgressVisible(true);
        if (!TextUtils.isEmpty(addressKey) && addressKey.equals("mall")) {
            presenter.saveDrinkMallAddress(this::finishWithAddress, this::handleFailure);
        } else {
            presenter.saveAddress(this::returnSelectedAddress, this::handleFailure);
        }
    }

    /**
     * Success path of decodeLocation. The detail field and the header get the same address text,
     * and the header puts the city name in front with no separator, so cityName "A" and address
     * "B" format as "AB". The presenter then receives the city id, the coordinates and the address
     * as its destination.
     */
    private void applyCityLocation(String address, double lat, double lon, CityItemInfo cityInfo) {
        setProgressVisible(false);
        LogUtil.print(cityInfo);
        detailHolder.editView.setText(address);
        targetText.setText(getString(R.string.text_to_target, cityInfo.cityName + address));
        presenter.setCityId(cityInfo.cityId);
        presenter.setLocation(lat, lon);
        presenter.setDestination(address);
    }

    /**
     * Shows progress and asks the presenter to resolve the coordinates and city name into a
     * CityItemInfo. Success goes to applyCityLocation with the original address and coordinates,
     * failure goes to showLoadError, and both paths hide the progress.
     */
    private void searchLocation(String address, double lat, double lon, String city) {
        setProgressVisible(true);
        presenter.decodeLocation(lat, lon, city,
                cityInfo -> applyCityLocation(address, lat, lon, cityInfo),
                this::showLoadError);
    }

    private void showLoadError(Throwable throwable) {
        setProgressVisible(false);
        ToastUtils.showLong(getContext(), R.string.text_load_error);
    }

    /**
     * Success handler for the mall save, returning only the first element of the list. An empty
     * list would throw at get(0) before any result is set.
     */
    private void finishWithAddress(List<AddressInfo> addresses) {
        setProgressVisible(false);
        Intent data = new Intent();
        data.putExtra("KEY_INFO", addresses.get(0));
        getActivity().setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Setting the text also reaches the presenter's detail-address action through the text-change
     * binding made in onViewCreated.
     */
    private void selectSuggestion(List<SuggestionResult.SuggestionInfo> suggestions, AdapterView<?> parent, View view, int position, long id) {
        detailHolder.editView.setText(suggestions.get(position).key);
    }

    /**
     * Success handler for the non-mall save; it returns the first address the same way
     * finishWithAddress does.
     */
    private void returnSelectedAddress(List<AddressInfo> addresses) {
        setProgressVisible(false);
        Intent data = new Intent();
        data.putExtra("KEY_INFO", addresses.get(0));
        getActivity().setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Request code 9999 is the code onActivityResult checks for the picker's reply; KEY_BOOLEAN is
     * sent as false.
     */
    private void openAddressPicker(View view) {
        Intent intent = new Intent(getContext(), AddressPickerActivity.class);
        intent.putExtra("KEY_BOOLEAN", false);
        startActivityForResult(intent, 9999);
    }

    /**
     * Shows the throwable's message through error() and then hides the progress started by
     * submitAddress.
     */
    private void handleFailure(Throwable throwable) {
        error(throwable.getMessage());
        setProgressVisible(false);
    }

    @Override
    public void error(String msg) {
        super.error(msg);
    }

    /**
     * Handles only an OK reply to request 9999. A KEY_INFO address is reverse geocoded from its
     * lat and lon, and the result arrives in the GeoCoder listener. A KEY_SUGGESTION goes straight
     * to searchLocation, but only when its city is non-empty. Any exception here, for example from
     * a null data intent, is caught and dropped, which leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (Activity.RESULT_OK == resultCode && 9999 == requestCode) {
                if (data.hasExtra("KEY_INFO")) {
                    AddressInfo addressInfo = (AddressInfo) data.getParcelableExtra("KEY_INFO");
                    pendingCity = addressInfo.destination;
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(addressInfo.lat, addressInfo.lon)));
                    setProgressVisible(true);
                } else if (data.hasExtra("KEY_SUGGESTION")) {
                    SuggestionResult.SuggestionInfo suggestionInfo = (SuggestionResult.SuggestionInfo) data.getParcelableExtra("KEY_SUGGESTION");
                    if (!TextUtils.isEmpty(suggestionInfo.city)) {
                        searchLocation(suggestionInfo.key, suggestionInfo.pt.latitude, suggestionInfo.pt.longitude, suggestionInfo.city);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new AddressEditPresenter2(this);
        initViewModel(presenter);
    }

    /**
     * Builds the whole layout in code: the header, three input rows separated by indented
     * dividers, a weighted spacer and the save button. The toolbar title reads as an update when
     * the activity intent carries KEY_INFO, and as an add otherwise.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentLayout = new LinearLayout(getBaseActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        contentLayout.setDividerDrawable(DrawableHelper.getDrawableWithBounds(contentLayout.getContext(),
                R.drawable.divider_efefef_2px_margin_left));
        contentLayout.setDividerPadding(Utils.dip2px(16));

        toolbar = (Toolbar) findViewById(getActivity(), R.id.toolbar);
        if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("KEY_INFO")) {
            toolbar.setTitle(R.string.title_update_shipping_address);
        } else {
            toolbar.setTitle(R.string.title_add_shipping_address);
        }
        titleView = inflater.inflate(R.layout.order_drink_title_layout, container, false);
        targetText = (TextView) titleView.findViewById(R.id.title);
        targetEditIcon = (ImageView) titleView.findViewById(R.id.img_target_edit);
        addressKey = getActivity().getIntent().getStringExtra("KEY_KEY");
        // In mall mode the header comes from HomeLocationCache's delivery city and address,
        // otherwise from LocationCache2. Both join city and address with no separator.
        if (!TextUtils.isEmpty(addressKey) && addressKey.equals("mall")) {
            targetText.setText(getString(R.string.text_to_target,
                    HomeLocationCache.getInstance().deliveryCityName()
                            + HomeLocationCache.getInstance().deliveryAddress()));
            targetEditIcon.setVisibility(View.VISIBLE);
            targetEditIcon.setOnClickListener(this::openAddressPicker);
        } else {
            targetText.setText(getString(R.string.text_to_target, LocationCache2.getInstance().getCityName()
                    + LocationCache2.getInstance().getAddress()));
        }
        Space space = new Space(getContext());
        contentLayout.addView(titleView);
        nameHolder = EditViewHolder.create(getLayoutInflater(null), contentLayout,
                R.string.text_receiver_blank, R.string.text_hint_name);
        // Length filters cap the name and phone at 20 characters and the detail address at 50.
        nameHolder.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        phoneHolder = EditViewHolder.create(getLayoutInflater(null), contentLayout,
                R.string.text_phone_number, R.string.text_hint_phone_number);
        phoneHolder.editView.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneHolder.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        detailHolder = EditViewHolder.create(getLayoutInflater(null), contentLayout,
                R.string.text_detail_address, R.string.text_hint_add_address_detail);
        detailHolder.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        LinearLayout.LayoutParams params;
        // The spacer takes weight 1, so it absorbs the leftover height and keeps the save button
        // at the bottom of the screen.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        space.setLayoutParams(params);
        contentLayout.addView(space);
        saveButton = new TextView(getContext());
        saveButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 48)));
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setText(getString(R.string.text_save_and_use));
        saveButton.setTextColor(getColor(com.biz.http.R.color.white));
        saveButton.setBackgroundColor(getColor(com.biz.http.R.color.base_color));
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        contentLayout.addView(saveButton);
        nameHolder.itemView.setBackgroundColor(Color.WHITE);
        phoneHolder.itemView.setBackgroundColor(Color.WHITE);
        detailHolder.itemView.setBackgroundColor(Color.WHITE);

        // Resolves the city of a location picked on the map
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result, a not-found error or a missing address detail shows the city
                // error toast and hides progress. Otherwise the coordinates are taken from the
                // geocode result rather than from the picked address, and the result's city is
                // passed with pendingCity to searchLocation.
                if (reverseGeoCodeResult == null
                        || reverseGeoCodeResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND
                        || reverseGeoCodeResult.getAddressDetail() == null) {
                    ToastUtils.showShort(getContext(), R.string.text_get_city_error);
                    setProgressVisible(false);
                } else {
                    if (reverseGeoCodeResult.getAddressDetail() != null) {
                        searchLocation(pendingCity,
                                reverseGeoCodeResult.getLocation().latitude,
                                reverseGeoCodeResult.getLocation().longitude,
                                reverseGeoCodeResult.getAddressDetail().city);

                    }
                }
            }
        });
        return contentLayout;
    }

    /**
     * Adapter for the suggestion popup; a null list is replaced with an empty one, so the adapter
     * always starts with a list.
     */
    class SuggestionAdapter extends BaseArrayListAdapter<SuggestionResult.SuggestionInfo> {
        public SuggestionAdapter(Context context, List<SuggestionResult.SuggestionInfo> items) {
            super(context);
            if (items != null) {
                setItems(items);
            } else {
                setItems(Lists.<SuggestionResult.SuggestionInfo>newArrayList());

            }
        }

        // Shows at most five suggestions
        @Override
        public int getCount() {
            // With eight suggestions this returns 5; with five or fewer it returns the base count.
            return items == null || items.size() <= 5 ? super.getCount() : 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh and its title height set to 42dp before it shows the
            // suggestion's key.
            View view = createView(R.layout.item_filter_item_layout, parent);
            TextView textView = (TextView) view.findViewById(R.id.title);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.height = Utils.dip2px(42);
            textView.setLayoutParams(layoutParams);
            textView.setText(getItem(position).key);
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the GeoCoder made in onCreateView before the view is torn down; a new one is
        // made if the view is created again.
        geoCoder.destroy();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These bindings need both the presenter from onAttach and the views from onCreateView, so
        // they are made here. The save button's enabled state follows the form-valid stream, and
        // each field's text changes feed the matching presenter action.
        bindData(presenter.getFormValid(), RxUtil.enabled(saveButton));
        bindData(presenter.getAddressSubject(), this::fillAddressForm);
        bindUi(RxUtil.textChanges(nameHolder.editView), presenter.consigneeNameAction());
        bindUi(RxUtil.textChanges(phoneHolder.editView), presenter.mobileAction());
        bindUi(RxUtil.textChanges(detailHolder.editView), presenter.detailAddressAction());
        bindUi(RxUtil.click(saveButton), this::submitAddress);
    }
}

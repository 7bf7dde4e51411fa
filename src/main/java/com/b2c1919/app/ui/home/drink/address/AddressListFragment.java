/*
 * Shows the user's home, work and recent addresses, and saves a chosen address as home or work
 * through DrinkAddressPresenter. Its mode comes from the arguments built by newFamily, newCompany
 * or newWithReturnResult. onCreateView reads them, or saved state when there is some, and
 * onSaveInstanceState writes them back. onActivityCreated configures AddressListAdapter from those
 * flags, so it relies on onCreateView having run and on onAttach having built the presenter.
 * Loading runs from loadAddresses to bindAddressType or showError. A successful save posts
 * DrinkAddressChangeEvent on EventBus, which makes instances with addressId 0 reload.
 */
package com.b2c1919.app.ui.home.drink.address;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.event.DrinkAddressChangeEvent;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.model.entity.DrinkAddressType;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import unnamed.DrinkAddressPresenter;

public class AddressListFragment extends BaseEventFragment {

    /**
     * These keys have the same string values as AddressPickerActivity's keys, so the names match
     * between the intent and the fragment bundle.
     */
    public static final String KEY_COMPANY = "KEY_COMPANY";
    public static final String KEY_FAMILY = "KEY_FAMILY";
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_INFO = "KEY_INFO";
    public static final String KEY_BOOLEAN = "KEY_BOOLEAN";

    /**
     * isCompany and isFamily choose which save AddressListAdapter performs on a tap; with both
     * false the list is a plain pick.
     */
    public boolean isCompany;
    public boolean isFamily;

    /**
     * Id of the address being saved, passed to the presenter's save calls. It is 0 when none was
     * given.
     */
    public long addressId;

    /**
     * Defaults to true when absent, which is the case for newFamily and newCompany. In home or
     * work mode, true makes a tapped entry saved rather than returned. With neither mode set, it
     * decides whether the header is shown.
     */
    public boolean returnResult;

    private SuperRecyclerView recyclerView;
    private AddressListAdapter adapter;
    private DrinkAddressPresenter presenter;

    /**
     * Home mode for the given address id; KEY_BOOLEAN is not set, so returnResult takes its
     * default of true.
     */
    public static AddressListFragment newFamily(long id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_FAMILY, true);
        bundle.putLong(KEY_ID, id);
        AddressListFragment fragment = new AddressListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AddressListFragment newCompany(long id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_COMPANY, true);
        bundle.putLong(KEY_ID, id);
        AddressListFragment fragment = new AddressListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No home or work flag is set; the flag becomes returnResult and so controls whether the
     * header is shown.
     */
    public static AddressListFragment newWithReturnResult(boolean flag) {
        Bundle bundle = new Bundle();
        AddressListFragment fragment = new AddressListFragment();
        fragment.setArguments(bundle);
        bundle.putBoolean(KEY_BOOLEAN, flag);
        return fragment;
    }

    /**
     * Logged in: home and work modes hide the header, otherwise returnResult decides, and
     * addresses load. Logged out: the header always shows its login prompts and nothing is loaded,
     * so the list holds only the header row.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new AddressListAdapter();
        adapter.setFragment(this);
        adapter.setShowHeader(false);
        adapter.setFragmentResult(returnResult);
        if (UserModel.getInstance().isLogin()) {
            if (isFamily || isCompany) {
                adapter.setShowHeader(false);
            } else {
                adapter.setShowHeader(returnResult);
            }
            recyclerView.setAdapter(adapter);
            loadAddresses();
        } else {
            adapter.setShowHeader(true);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The presenter is created at attach time, before onActivityCreated can call loadAddresses.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new DrinkAddressPresenter(this);
        initViewModel(presenter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_search_list_layout, container, false);

        // Saved state takes precedence over arguments, so a recreated fragment keeps its mode and
        // id. The defaults are the same in both branches.
        if (savedInstanceState != null) {
            isFamily = savedInstanceState.getBoolean(KEY_FAMILY, false);
            isCompany = savedInstanceState.getBoolean(KEY_COMPANY, false);
            addressId = savedInstanceState.getLong(KEY_ID, 0);
            returnResult = savedInstanceState.getBoolean(KEY_BOOLEAN, true);
        } else {
            isFamily = getArguments().getBoolean(KEY_FAMILY, false);
            isCompany = getArguments().getBoolean(KEY_COMPANY, false);
            addressId = getArguments().getLong(KEY_ID, 0);
            returnResult = getArguments().getBoolean(KEY_BOOLEAN, true);
        }

        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerview);
        // Adds a 2-pixel divider after each row, including the last, and sets the empty-state text
        // and image used by showError and bindAddressType.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.color.color_efefef).size(2).showLastDivider().build());
        recyclerView.setEmptyTitleText(R.string.text_empty_drink_address);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);
        return view;
    }


    /**
     * Only an instance not bound to a specific address id reloads when any address changes.
     */
    public void onEventMainThread(DrinkAddressChangeEvent event) {
        if (0 == addressId) {
            loadAddresses();
        }
    }

    /**
     * Shows progress and saves the entry's latitude, longitude and destination as the work address
     * under addressId. The presenter reports back to onSaveCompanyResult.
     */
    public void saveCompanyAddress(AddressInfo info) {
        setProgressVisible(true);
        presenter.saveCompany(addressId, info.lat, info.lon, info.destination, this::onSaveCompanyResult);
    }

    /**
     * On success it shows a toast, broadcasts the change so lists with addressId 0 reload, and
     * finishes. A false result only hides the progress.
     */
    private void onSaveCompanyResult(Boolean isSuccess) {
        setProgressVisible(false);
        if (isSuccess) {
            ToastUtils.showShort(getActivity(), R.string.toast_save_success);
            EventBus.getDefault().post(new DrinkAddressChangeEvent());
            finish();
        }
    }

    /**
     * Home counterpart of saveCompanyAddress, reporting to onSaveFamilyResult.
     */
    public void saveFamilyAddress(AddressInfo info) {
        setProgressVisible(true);
        presenter.saveFamily(addressId, info.lat, info.lon, info.destination, this::onSaveFamilyResult);
    }

    private void onSaveFamilyResult(Boolean isSuccess) {
        setProgressVisible(false);
        if (isSuccess) {
            ToastUtils.showShort(getActivity(), R.string.toast_save_success);
            EventBus.getDefault().post(new DrinkAddressChangeEvent());
            finish();
        }
    }

    /**
     * Also hides the save progress, so a failed save does not leave the spinner up.
     */
    @Override
    public void error(String message) {
        super.error(message);
        setProgressVisible(false);
    }

    /**
     * Shows the list's progress. The presenter then calls bindAddressType with the data or
     * showError with a message.
     */
    private void loadAddresses() {
        recyclerView.showProgress();
        presenter.loadAddressType(this::bindAddressType, this::showError);
    }

    /**
     * Replaces the list with the empty view and shows the message in a dialog.
     */
    private void showError(String value) {
        recyclerView.hideProgress();
        recyclerView.hideRecycler();
        recyclerView.showEmptyView();
        DialogUtil.createDialogView(getActivity(), value);
    }

    /**
     * A null result shows the empty view. Otherwise the home and work addresses go into the
     * adapter's header fields and historyAddress becomes the list items.
     */
    private void bindAddressType(DrinkAddressType type) {
        if (null == type) {
            recyclerView.showEmptyView();
        } else {
            adapter.setFamilyInfo(type.familyAddress1);
            adapter.setCompanyInfo(type.companyAddress1);

            adapter.setItems(type.historyAddress);
            recyclerView.showDataView();
        }
    }

    public void onCitySelected(CityItemInfo city) {

    }

    /**
     * Saves the mode flags and id under the same keys that onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_FAMILY, isFamily);
        outState.putBoolean(KEY_COMPANY, isCompany);
        outState.putLong(KEY_ID, addressId);
        outState.putBoolean(KEY_BOOLEAN, returnResult);
    }
}

/*
 * Shows a list of saved addresses and turns a tap into either an activity result or a save through
 * the owning AddressListFragment. When showHeader is true, a header row with home and work
 * shortcuts comes first. The fragment sets showHeader, fragmentResult and the two header
 * addresses. getItemCount and getItemViewType then add the header position, and bindItemHolder
 * shifts item lookups back by one to match. Header taps depend on login state: logged-out users
 * are sent to login and the activity finishes, while logged-in users either get the stored address
 * back or open AddressPickerActivity to set it.
 */
package com.b2c1919.app.ui.home.drink.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.AddressSearchHeaderHolder;
import com.b2c1919.app.ui.holder.AddressSearchListHolder;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.torrelin.eshop.R;

public class AddressListAdapter extends BaseRecyclerViewAdapter {

    /**
     * When true, position 0 is the header and every list item sits one position later. The default
     * true is overwritten by AddressListFragment before the adapter is attached.
     */
    private boolean showHeader = true;
    /**
     * Only consulted when the header is hidden. True makes a tapped item go to the fragment's home
     * or work save; false makes it the activity's result.
     */
    private boolean fragmentResult = true;
    /**
     * Home address shown in the header. Null shows the "add" prompt, and a tap on the row opens
     * the picker instead of returning an address.
     */
    private AddressInfo familyInfo;
    /**
     * Work address shown in the header, with the same null handling as familyInfo.
     */
    private AddressInfo companyInfo;

    /**
     * Inflates the header layout for view type 1 and the list-item layout for any other type, so
     * these values must stay in step with getItemViewType.
     */
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view;
        // view type 1 is the header row
        if (viewType == 1) {
            view = createItemView(R.layout.item_address_search_header_layout, parent);
            return new AddressSearchHeaderHolder(view);
        } else {
            view = createItemView(R.layout.item_address_search_list_layout, parent);
            return new AddressSearchListHolder(view);
        }
    }

    public void setFamilyInfo(AddressInfo info) {
        this.familyInfo = info;
    }

    public void bindItemHolder(BaseViewHolder holder, int position) {
        // The header branch rewires all four click targets on every bind, so a rebind after the
        // login state changes replaces the logged-out handlers with the logged-in ones.
        if (getItemViewType(position) == 1) {
            AddressSearchHeaderHolder headerHolder = (AddressSearchHeaderHolder) holder;

            // Logged out: both labels show the login prompt, and every tap on a row or an edit
            // icon starts login and finishes this activity.
            if (!UserModel.getInstance().isLogin()) {
                headerHolder.familyText.setText(getString2(R.string.text_click_login));
                headerHolder.companyText.setText(getString2(R.string.text_click_login));
                headerHolder.familyView.setOnClickListener(this::onFamilyLoginClick);
                headerHolder.companyView.setOnClickListener(this::onCompanyLoginClick);
                headerHolder.editFamilyIcon.setOnClickListener(this::onLoginClick);
                headerHolder.editCompanyIcon.setOnClickListener(this::onSearchLoginClick);
            } else {
                // A stored address shows its destination; a missing one shows the "add" prompt.
                if (this.familyInfo != null) {
                    headerHolder.familyText.setText(familyInfo.destination);
                } else {
                    headerHolder.familyText.setText(getString2(R.string.text_click_add));
                }
                if (this.companyInfo != null) {
                    headerHolder.companyText.setText(companyInfo.destination);
                } else {
                    headerHolder.companyText.setText(getString2(R.string.text_click_add));
                }
                // Tapping a row returns its stored address, or opens the picker when none is
                // stored. Tapping an edit icon always opens the picker to change the address.
                headerHolder.familyView.setOnClickListener(this::confirmFamilyAddress);
                headerHolder.companyView.setOnClickListener(this::confirmCompanyAddress);
                headerHolder.editFamilyIcon.setOnClickListener(this::onFamilyPickerClick);
                headerHolder.editCompanyIcon.setOnClickListener(this::onCompanyPickerClick);
            }

        } else {
            AddressInfo info;
            // Subtract one for the header: with the header shown, adapter position 3 maps to list
            // item 2.
            if (showHeader) {
                info = (AddressInfo) getItem2(position - 1);
            } else {
                info = (AddressInfo) getItem2(position);
            }
            AddressSearchListHolder listHolder = (AddressSearchListHolder) holder;
            listHolder.titleView.setText(info.destination);
            listHolder.subTitleView.setText(info.detailAddress);
            // The listener captures the entry bound here, so a tap delivers that entry.
            listHolder.itemView.setOnClickListener(v -> selectAddress(info, v));
        }
    }

    /**
     * Dismisses the keyboard first. With the header shown, or when fragmentResult is false, the
     * entry goes back as KEY_INFO with RESULT_OK and the activity closes. Otherwise the fragment
     * saves it as home or work; if neither flag is set, nothing happens.
     */
    private void selectAddress(AddressInfo info, View view) {
        getBaseActivity().dismissKeyboard();
        if (showHeader || !fragmentResult) {
            Intent intent = new Intent();
            intent.putExtra(AddressListFragment.KEY_INFO, info);
            getBaseActivity().setResult(Activity.RESULT_OK, intent);
            getBaseActivity().finish();
        } else {
            AddressListFragment fragment = (AddressListFragment) getFragment();
            if (fragment.isFamily) {
                fragment.saveFamilyAddress(info);
            } else if (fragment.isCompany) {
                fragment.saveCompanyAddress(info);
            }
        }
    }

    /**
     * Starts login and closes this screen, so the list is rebuilt with a logged-in header on the
     * next visit.
     */
    private void onLoginClick(View view) {
        getBaseActivity().startLogin();
        getBaseActivity().finish();
    }

    /**
     * Opens the picker in home mode. KEY_ID is added only for a stored address with a nonzero id;
     * otherwise the picker reads its default of 0.
     */
    private void openFamilyPicker() {
        Intent intent = new Intent(getBaseActivity(), AddressPickerActivity.class);
        intent.putExtra(AddressPickerActivity.KEY_FAMILY, true);
        if (familyInfo != null && familyInfo.id!=0) {
            intent.putExtra(AddressPickerActivity.KEY_ID, familyInfo.id);
        }
        getBaseActivity().startActivity(intent);
    }

    /**
     * Same as openFamilyPicker, but in work mode with the work address id.
     */
    private void openCompanyPicker() {
        Intent intent = new Intent(getBaseActivity(), AddressPickerActivity.class);
        intent.putExtra(AddressPickerActivity.KEY_COMPANY, true);
        if (companyInfo != null && companyInfo.id!=0) {
            intent.putExtra(AddressPickerActivity.KEY_ID, companyInfo.id);
        }
        getBaseActivity().startActivity(intent);
    }

    private void onFamilyPickerClick(View view) {
        openFamilyPicker();
    }

    private void onCompanyPickerClick(View view) {
        openCompanyPicker();
    }

    private void onFamilyLoginClick(View view) {
        getBaseActivity().startLogin();
        getBaseActivity().finish();
    }

    private void onCompanyLoginClick(View view) {
        getBaseActivity().startLogin();
        getBaseActivity().finish();
    }

    private void onSearchLoginClick(View view) {
        getBaseActivity().startLogin();
        getBaseActivity().finish();
    }

    /**
     * Returns the stored home address to the caller as KEY_INFO, or opens the picker when none is
     * stored yet.
     */
    private void confirmFamilyAddress(View view) {
        if (familyInfo != null) {
            Intent intent = new Intent();
            intent.putExtra(AddressListFragment.KEY_INFO, familyInfo);
            getBaseActivity().setResult(Activity.RESULT_OK, intent);
            getBaseActivity().finish();
        } else {
            openFamilyPicker();
        }
    }

    /**
     * Work counterpart of confirmFamilyAddress.
     */
    private void confirmCompanyAddress(View view) {
        if (companyInfo != null) {
            Intent intent = new Intent();
            intent.putExtra(AddressListFragment.KEY_INFO, companyInfo);
            getBaseActivity().setResult(Activity.RESULT_OK, intent);
            getBaseActivity().finish();
        } else {
            openCompanyPicker();
        }
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setCompanyInfo(AddressInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setFragmentResult(boolean fragmentResult) {
        this.fragmentResult = fragmentResult;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 applies only to position 0, and only when showHeader is true. Every other
        // position uses the base class's type, which createItemHolder treats as a list item.
        return showHeader && position == 0 ? 1 : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so with showHeader true and no items the count is 1 and
        // only the header shows.
        return super.getItemCount() + (showHeader ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}

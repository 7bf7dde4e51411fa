/*
 * Lists map search suggestions, Baidu Map SDK SuggestionInfo items, one row each with the keyword
 * above city and district. A tap dismisses the keyboard and saves the suggestion as work or home
 * through the owning AddressSearchListFragment, or returns it as the activity result.
 */
package com.b2c1919.app.ui.home.drink.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.AddressSearchListHolder;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.torrelin.eshop.R;

public class AddressSearchListAdapter extends BaseRecyclerViewAdapter {

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = createItemView(R.layout.item_address_search_list_layout, parent);
        return new AddressSearchListHolder(view);
    }

    public void bindItemHolder(BaseViewHolder holder, int position) {
        AddressSearchListHolder listHolder = (AddressSearchListHolder) holder;
        SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) getItem2(position);

        listHolder.titleView.setText(info.key);
        // City and district are joined with no separator between them.
        listHolder.subTitleView.setText(info.city + info.district);
        listHolder.itemView.setOnClickListener(v -> selectSuggestion(info, v));
    }

    /**
     * Work mode is checked before home mode. Each save passes the suggestion point's latitude and
     * longitude, with its key as the address name. With neither mode set, the suggestion is
     * returned under "KEY_SUGGESTION" with RESULT_OK and the activity closes.
     */
    private void selectSuggestion(SuggestionResult.SuggestionInfo info, View view) {
        getBaseActivity().dismissKeyboard();

        AddressSearchListFragment fragment = (AddressSearchListFragment) getFragment();
        if (fragment.isCompany) {
            fragment.saveCompanyAddress(info.pt.latitude, info.pt.longitude, info.key);
        } else if (fragment.isFamily) {
            fragment.saveFamilyAddress(info.pt.latitude, info.pt.longitude, info.key);
        } else {
            Intent intent = new Intent();
            intent.putExtra("KEY_SUGGESTION", info);
            getBaseActivity().setResult(Activity.RESULT_OK, intent);
            getBaseActivity().finish();
        }
    }

    /**
     * Binding and creation forward to the base-class hooks, so every position uses the single
     * list-item layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}

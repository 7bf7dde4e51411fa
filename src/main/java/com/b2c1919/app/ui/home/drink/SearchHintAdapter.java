/*
 * Shows keyword suggestions from a suggestion search as two-line rows, with the keyword above the
 * city and district. Choosing a row turns the suggestion into a PoiInfo, stores it as the recent
 * place under SearchAdapter's preference key and posts it on the default EventBus, the same kind
 * of event SearchAdapter posts for its rows.
 */
package com.b2c1919.app.ui.home.drink;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.biz.util.GsonUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import unnamed.SearchHintItemClickListener;

public class SearchHintAdapter extends BaseRecyclerViewAdapter {

    protected SearchHintAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSuggestion((BaseViewHolder) holder, position);
    }

    public void bindSuggestion(BaseViewHolder holder, int position) {
        SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
        // The owning fragment sets the items from SuggestionResult.getAllSuggestions() or an empty
        // list, so every item bound here is a SuggestionInfo and this cast holds.
        SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) getItem2(position);
        viewHolder.titleView.setText(info.key);
        viewHolder.subtitleView.setText(info.city + info.district);
        viewHolder.itemView.setOnClickListener(SearchHintItemClickListener.create(this, info));
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = createItemView(R.layout.item_two_line_layout, parent);
        SettingsViewHolder viewHolder = new SettingsViewHolder(view);
        viewHolder.itemView.setPadding(Utils.dip2px(16), Utils.dip2px(8), Utils.dip2px(16), Utils.dip2px(8));
        viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        viewHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static void onSuggestionClick(SearchHintAdapter adapter, SuggestionResult.SuggestionInfo info, View v) {
        adapter.selectSuggestion(info, v);
    }

    private void selectSuggestion(SuggestionResult.SuggestionInfo info, View view) {
        getBaseActivity().dismissKeyboard();

        // Copies only location, name, address and city; the address is built the same way as the
        // row's subtitle, so the stored recent place reads as it did here.
        PoiInfo poi = new PoiInfo();
        poi.location = info.pt;
        poi.name = info.key;
        poi.address = info.city + info.district;
        poi.city = info.city;

        // Replaces whatever recent place SearchAdapter had stored, so it appears as
        // SearchAdapter's recent row the next time one loads history.
        SharedPreferencesUtil.set(getBaseActivity(), "Config_file", SearchAdapter.SUGGESTION_KEY, GsonUtil.toJson(poi));
        EventBus.getDefault().post(poi);
    }
}

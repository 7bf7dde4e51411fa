/*
 * Lists location choices for a search screen: a stored recent place, a clear-history row, then
 * nearby places held in the base adapter's item list, grouped under two sticky headers. The stored
 * place is read from shared preferences under SUGGESTION_KEY at construction and after clearing;
 * setSuggestions replaces it in memory only. Position, view type and header id all derive from the
 * size of suggestions, so getItemCount, getItemViewType, getHeaderId and bindItem must agree on
 * one layout. Row clicks post the chosen PoiInfo on the default EventBus, and saveAndSelectPoi
 * also stores it as the new recent place.
 */
package com.b2c1919.app.ui.home.drink;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.baidu.mapapi.search.core.PoiInfo;
import com.biz.http.R;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.SearchAdapterClickListener;
import unnamed.SearchAdapterPoiClickListener;
import unnamed.SearchAdapterPoiSelectListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class SearchAdapter extends BaseRecyclerViewAdapter implements StickyRecyclerHeadersAdapter {
    /**
     * Preference key shared with SearchHintAdapter, which writes its chosen place under the same
     * key, so a choice made in either adapter becomes the recent row here.
     */
    public static final String SUGGESTION_KEY = "KEY_SUGGESTION";
    /**
     * View type for rows taken from suggestions; 2 marks the clear-history row, and any other
     * value comes from the base adapter.
     */
    private static final int VIEW_TYPE_RECENT = 3;
    /**
     * Recent places shown first; loadHistory fills it with at most one entry because the
     * preference holds a single JSON object.
     */
    private List<PoiInfo> suggestions;

    protected SearchAdapter(Context context) {
        super(context);
        loadHistory();
    }

    public static void onClearHistoryClick(SearchAdapter adapter, View view) {
        adapter.clearHistory(view);
    }

    private void clearHistory(View view) {
        // Overwrites the stored JSON with an empty string, so the following loadHistory finds
        // nothing and leaves suggestions empty, which also removes the clear row and the history
        // header.
        SharedPreferencesUtil.set(getBaseActivity(), "Config_file", SUGGESTION_KEY, "");
        suggestions.clear();
        loadHistory();

        notifyDataSetChanged();
    }

    /**
     * Replaces suggestions with a new list rather than clearing the old one; an empty or null
     * stored value leaves the list empty.
     */
    private void loadHistory() {
        final String str = SharedPreferencesUtil.get(getContext2(), "Config_file", SUGGESTION_KEY);
        suggestions = Lists.newArrayList();
        if (!TextUtils.isEmpty(str)) {
            final PoiInfo info = GsonUtil.fromJson(str, PoiInfo.class);
            suggestions.add(info);
        }
    }

    /**
     * Builds the sticky header as a bare bold TextView; bindHeaderText casts itemView back to
     * TextView, so the header must stay a TextView.
     */
    public BaseViewHolder createHeaderView(ViewGroup parent) {
        TextView titleView = new TextView(parent.getContext());
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setBackgroundResource(R.color.color_background);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(getColor2(com.torrelin.eshop.R.color.color_212121));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(Utils.dip2px(16), Utils.dip2px(8), Utils.dip2px(8), Utils.dip2px(8));
        return new BaseViewHolder(titleView);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // The recent branch and the default branch build identical two-line rows; they differ only
        // in how bindItem fills them.
        if (viewType == VIEW_TYPE_RECENT) {
            View view = createItemView(com.torrelin.eshop.R.layout.item_two_line_layout, parent);
            SettingsViewHolder viewHolder = new SettingsViewHolder(view);
            viewHolder.itemView.setPadding(Utils.dip2px(16), Utils.dip2px(8), Utils.dip2px(16), Utils.dip2px(8));
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            viewHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            holder = viewHolder;
        } else if (viewType == 2) {
            View view = createItemView(com.torrelin.eshop.R.layout.item_search_text_history_layout, parent);
            TextView titleView = (TextView) view.findViewById(com.torrelin.eshop.R.id.title);
            titleView.setText(com.torrelin.eshop.R.string.text_clear_history);
            titleView.setCompoundDrawables(null, null, null, null);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            titleView.setTextColor(getColor2(R.color.color_929292));
            titleView.setOnClickListener(SearchAdapterClickListener.create(this));
            holder = new BaseViewHolder(view);
        } else {
            View view = createItemView(com.torrelin.eshop.R.layout.item_two_line_layout, parent);
            SettingsViewHolder viewHolder = new SettingsViewHolder(view);
            viewHolder.itemView.setPadding(Utils.dip2px(16), Utils.dip2px(8), Utils.dip2px(16), Utils.dip2px(8));
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            viewHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            holder = viewHolder;
        }
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
        bindHeaderText((BaseViewHolder) holder, headerPosition);
    }

    /**
     * Header id 0 shows the history title, and any other id shows the nearby title.
     */
    public void bindHeaderText(BaseViewHolder holder, int headerPosition) {
        ((TextView) holder.itemView).setText((getHeaderId(headerPosition) == 0
                ? com.torrelin.eshop.R.string.text_history_record
                : com.torrelin.eshop.R.string.text_hot_nearby));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderView(parent);
    }

    public static void onPoiClick(SearchAdapter adapter, PoiInfo poi, View v) {
        adapter.selectPoi(poi, v);
    }

    private void selectPoi(PoiInfo poi, View view) {
        getBaseActivity().dismissKeyboard();
        EventBus.getDefault().post(poi);
    }

    public void bindItem(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            // The clear-history row is fully set up when it is created.
        } else if (getItemViewType(position) == VIEW_TYPE_RECENT) {
            SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
            // Each recent row shows the stored entry at its own position.
            PoiInfo info = suggestions.get(position);
            viewHolder.titleView.setText(info.name);
            viewHolder.subtitleView.setText(info.address);
            viewHolder.itemView.setOnClickListener(SearchAdapterPoiClickListener.create(this, info));
        } else {
            SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
            // Shifts past the recent rows and the clear row to index the base items; with one
            // recent place, position 2 maps to getItem2(0), and with no recent place the position
            // is used as is.
            PoiInfo poi = (PoiInfo) getItem2(position - (suggestions.size() > 0 ? suggestions.size() + 1 : 0));

            viewHolder.titleView.setText(poi.name);
            viewHolder.subtitleView.setText(poi.address);
            viewHolder.itemView.setOnClickListener(SearchAdapterPoiSelectListener.create(this, poi));
        }
    }

    public static void onPoiClickAndSave(SearchAdapter adapter, PoiInfo poi, View v) {
        adapter.saveAndSelectPoi(poi, v);
    }

    private void saveAndSelectPoi(PoiInfo poi, View view) {
        getBaseActivity().dismissKeyboard();

        // Overwrites any earlier stored place, so only the last one saved comes back as the recent
        // row when a SearchAdapter is next constructed.
        SharedPreferencesUtil.set(getBaseActivity(), "Config_file", SUGGESTION_KEY, GsonUtil.toJson(poi));
        EventBus.getDefault().post(poi);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Changes the in-memory list only; nothing is written to preferences, so a newly constructed
     * adapter loads the stored entry again.
     */
    public void setSuggestions(List<PoiInfo> infos) {
        suggestions.clear();
        suggestions.addAll(infos);

        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // Positions 0 through suggestions.size(), meaning the recent rows plus the clear row,
        // share header 0; every later row, or every row when there is no history, shares header 1.
        // With one recent place, positions 0 and 1 get 0 and position 2 onward gets 1.
        return position <= suggestions.size() && suggestions.size() > 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Base items plus recent rows plus one clear row when any recent row exists; for example,
        // 3 nearby places and 1 recent place give 5 rows.
        return count() + suggestions.size() + (suggestions.size() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Recent rows come first, the clear row sits right after them only when there are some,
        // and the remaining positions fall through to the base adapter's type.
        return position < suggestions.size()
                ? VIEW_TYPE_RECENT
                : position == suggestions.size() && suggestions.size() > 0 ? 2 : super.getItemViewType(position);
    }
}

/*
 * Feeds a sticky-header city list in which city rows are grouped under headers keyed by the first
 * character of each city's prefix. Every adapter position past 0 goes through toDataPosition
 * before an item is read. getItemCount, getItemViewType and getHeaderId agree on the extra
 * location row and the extra empty row. Clicks on the location row and on city rows go to one
 * shared listener, with the row's CityItemInfo in the view tag.
 */
package com.b2c1919.app.ui.home.city;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.EmptyViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.biz.http.LocationCache;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Position 0 is the current-location row; when there are no cities,
 * position 1 shows the empty view. City rows follow, shifted by one.
 */
public class CityAdapter extends BaseRecyclerViewAdapter implements StickyRecyclerHeadersAdapter {

    private View.OnClickListener locationClickListener;
    private View.OnClickListener itemClickListener;
    /**
     * Text for the location row; rebinding row 0 picks up a new value.
     */
    private String locationText = "";

    protected CityAdapter() {
    }

    public void setLocationClickListener(View.OnClickListener clickListener) {
        this.locationClickListener = clickListener;
    }

    public void setLocationText(String text) {
        this.locationText = text;
        notifyItemChanged(0);
    }

    /**
     * Row 0 is refreshed so the location row gets the new listener at once; city rows take it on
     * their next bind.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
        notifyItemChanged(0);
    }

    @Override
    public long getHeaderId(int position) {
        // Returning -1 leaves the location and empty rows without a header. Otherwise the id is
        // the char code of the prefix's first character, so rows whose prefixes start alike share
        // one header; a prefix starting with "B" gives 66.
        if (position == 0 || (position == 1 && count() == 0)) {
            return -1;
        }

        CityItemInfo item = (CityItemInfo) getItem2(toDataPosition(position));
        return item == null ? -1 : item.prefix.charAt(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the location row and type 3 is the empty row. City rows keep the base
        // adapter's type, and bindViewHolder binds them only when that type is 0.
        if (position == 0) {
            return 1;
        }
        if (position == 1 && count() == 0) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One location row on top of the base count, plus an empty row when count() is 0; a base
        // count of three gives 4 rows.
        int base = 1 + super.getItemCount();
        if (count() == 0) {
            base += 1;
        }
        return base;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    public BaseViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_standard_list_group_header, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHeaderViewHolder((BaseViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Location and city rows both use SettingsViewHolder but with different layouts. The empty row
     * is an EmptyViewHolder with a reload title and a no-data icon.
     */
    public BaseViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (1 == viewType) {
            View locationView = createItemView(R.layout.item_city_location_layout, parent);
            holder = new SettingsViewHolder(locationView);
        } else if (3 == viewType) {
            EmptyViewHolder emptyViewHolder = new EmptyViewHolder(createItemView(com.biz.http.R.layout.list_empty_layout, parent));
            emptyViewHolder.setTitleResource(R.string.text_reload_city);
            emptyViewHolder.setIconResource(R.drawable.vector_no_data);
            holder = emptyViewHolder;
        } else {
            holder = new SettingsViewHolder(createItemView(R.layout.item_filter_item_layout, parent));
        }
        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            SettingsViewHolder h = (SettingsViewHolder) holder;
            CityItemInfo item = (CityItemInfo) getItem2(toDataPosition(position));
            if (item != null) {
                h.titleView.setText(item.cityName == null ? "" : item.cityName);
                h.itemView.setTag(item);
                h.itemView.setOnClickListener(itemClickListener);
            }
        } else if (getItemViewType(position) == 1) {
            SettingsViewHolder p = (SettingsViewHolder) holder;
            // Only the subtitle takes the location listener; a click elsewhere on the row goes to
            // the item listener.
            p.subtitleView.setOnClickListener(locationClickListener);
            p.titleView.setText(locationText);
            // The tag is a new CityItemInfo built from LocationCache, so the shared item listener
            // handles the location row exactly like a city row.
            CityItemInfo item = new CityItemInfo();
            item.cityId = (int) LocationCache.getInstance().cityId();
            item.cityName = LocationCache.getInstance().cityName();
            p.itemView.setTag(item);
            p.itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Labels the header with the full prefix of the city at that row, or empty text if there is
     * none.
     */
    public void bindHeaderViewHolder(BaseViewHolder viewHolder, final int position) {
        TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.title);
        textView.setTextColor(Color.BLACK);
        CityItemInfo city = (CityItemInfo) getItem2(toDataPosition(position));
        textView.setText(city == null ? "" : city.prefix);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        params.rightMargin = Utils.dip2px(textView.getContext(), 16.0F);

        viewHolder.itemView.setLayoutParams(params);
        viewHolder.itemView.setBackgroundColor(Color.parseColor("#96f3f3f3"));
    }

    /**
     * Subtracts the location row; position 0 clamps to index 0 rather than -1.
     */
    private int toDataPosition(int position) {
        return position < 1 ? 0 : position - 1;
    }
}

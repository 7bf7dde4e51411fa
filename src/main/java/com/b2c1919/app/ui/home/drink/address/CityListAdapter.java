/*
 * Feeds a city list with one extra first row that shows the current city, followed by city rows
 * grouped under sticky letter headers. Row 0 has view type 1, and every later position p reads
 * data index p - 1 through toDataPosition, which is why getItemCount adds one. getHeaderId makes
 * consecutive cities with the same prefix letter share a header, and gives -1 to rows that get no
 * header. Clicks on city rows are set up with CityItemClickListener2, and dispatchItemClick
 * forwards them to the registered OnCityClickListener.
 */
package com.b2c1919.app.ui.home.drink.address;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.biz.http.LocationCache;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import unnamed.CityItemClickListener2;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class CityListAdapter extends BaseRecyclerViewAdapter implements StickyRecyclerHeadersAdapter {

    private OnCityClickListener listener;
    /**
     * Text for row 0; it is empty until setCurrentCityName is called.
     */
    private String currentCityName = "";

    /**
     * With no listener registered, the click is ignored.
     */
    private void onItemClick(CityItemInfo data, View v) {
        if (listener != null) {
            listener.onCityClick(data);
        }
    }

    public static void dispatchItemClick(CityListAdapter adapter, CityItemInfo data, View v) {
        adapter.onItemClick(data, v);
    }

    public BaseViewHolder inflateHeader(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_standard_list_group_header, viewGroup, false);
        return new BaseViewHolder(v);
    }

    public BaseViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        SettingsViewHolder holder;
        // View type 1 is the extra current-city row, and any other type gets the plain city
        // layout. Both use SettingsViewHolder so that bindCityItem can cast either one.
        if (1 == viewType) {
            View itemView = createItemView(R.layout.item_city_header_layout, viewGroup);
            holder = new SettingsViewHolder(itemView);
        } else {
            View itemView = createItemView(R.layout.item_city_item_layout, viewGroup);
            holder = new SettingsViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        bindPrefixHeader(viewHolder, position);
    }

    /**
     * Type 0 binds the city at the mapped data index and sets its click listener. Type 1 tags the
     * row with a CityItemInfo built from LocationCache, but shows currentCityName as its title and
     * gets no click listener here. Any other type is left unbound.
     */
    public void bindCityItem(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
            CityItemInfo city = (CityItemInfo) getItem2(toDataPosition(position));
            if (city != null) {
                viewHolder.titleView.setText(city.cityName == null ? "" : city.cityName);
                viewHolder.itemView.setTag(city);
                viewHolder.itemView.setOnClickListener(CityItemClickListener2.create(this, city));
            }
        } else if (getItemViewType(position) == 1) {
            SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
            CityItemInfo info = new CityItemInfo();
            info.cityId = (int) LocationCache.getInstance().cityId();
            info.cityName = LocationCache.getInstance().cityName();
            viewHolder.itemView.setTag(info);
            viewHolder.titleView.setText(currentCityName);
        }
    }


    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only row 0 shows this text, so only that row is rebound.
     */
    public void setCurrentCityName(String text) {
        currentCityName = text;
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return inflateHeader(parent);
    }

    /**
     * The header shows the prefix of the city at the mapped data index, or nothing if there is no
     * item there. Its right margin is 16 dp, converted to pixels for the current screen.
     */
    public void bindPrefixHeader(BaseViewHolder holder, int position) {
        TextView headerTtile = (TextView) holder.itemView.findViewById(R.id.title);
        headerTtile.setTextColor(Color.BLACK);
        CityItemInfo poi = (CityItemInfo) getItem2(toDataPosition(position));
        headerTtile.setText(poi == null ? "" : poi.prefix);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.rightMargin = Utils.dip2px(headerTtile.getContext(), 16);
        holder.itemView.setLayoutParams(lp);
        holder.itemView.setBackgroundColor(Color.parseColor("#f3f4f5"));
    }

    @Override
    public long getHeaderId(int position) {
        if (position == 0) {
            return -1;
        }
        if (position == 1 && super.count() == 0) {
            return -1;
        }
        CityItemInfo poi = (CityItemInfo) getItem2(toDataPosition(position));
        return poi == null ? -1 : poi.prefix.charAt(0);
    }

    /**
     * Positions 0 and 1 both map to index 0 and 5 maps to 4, so callers must tell row 0 apart by
     * view type or position before trusting the result.
     */
    public int toDataPosition(int position) {
        return position < 1 ? 0 : position - 1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        bindCityItem(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public interface OnCityClickListener {
        void onCityClick(CityItemInfo cityItem);
    }
}

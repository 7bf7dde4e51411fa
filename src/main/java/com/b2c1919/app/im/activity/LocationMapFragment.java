/*
 * Lets the user pick a place on a Baidu map and hands it back to the hosting activity as a Rong
 * LocationMessage result. When a location fix arrives or the map stops moving, reverseGeoCodeAt
 * asks the geocoder about the map centre. onGetReverseGeoCodeResult then fills
 * LocationSearchAdapter with nearby POIs and puts an entry for the centre address first. Tapping a
 * row wraps that point in a LocationMessage, sets it as an OK result and finishes. The list shows
 * progress when a drag-triggered lookup starts and is settled when a result or failure arrives.
 */
package com.b2c1919.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.map.BaseMapFragment;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.biz.util.Utils;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.torrelin.eshop.R;

import io.rong.message.LocationMessage;

public class LocationMapFragment extends BaseMapFragment {
    /**
     * Null until onViewCreated, which is why the callbacks below check it before touching the
     * list.
     */
    private SuperRecyclerView recyclerView;
    /**
     * Created in onViewCreated; it holds the PoiInfo rows from the latest successful reverse
     * geocode.
     */
    private LocationSearchAdapter adapter;
    protected ImageView centerButton;

    private void initToolbarTitle() {
        toolbar.setTitle(R.string.text_service_custom_map);
    }

    @Override
    public void onLocationUnavailable() {
        super.onLocationUnavailable();
        if (recyclerView != null) {
            recyclerView.hideProgress();
            recyclerView.refreshComplete();
            recyclerView.hideMoreProgress();
        }
    }

    @Override
    public void handleLocation(BDLocation location) {
        super.handleLocation(location);
        reverseGeoCodeAt(baiduMap.getMapStatus());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baidumap_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMap();
        recyclerView = findViewById(view, com.biz.http.R.id.list);
        centerButton = findViewById(view, R.id.btn_center);
        adapter = new LocationSearchAdapter();
        recyclerView.setAdapter(adapter);
        // The toolbar lives in the hosting activity's layout, so it is looked up there; the cast
        // requires the fragment's context to be an Activity.
        toolbar = findViewById((Activity) getContext(), R.id.toolbar);
        initToolbarTitle();
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
    }

    /**
     * Only the status target is sent; the answer arrives later in onGetReverseGeoCodeResult.
     */
    protected void reverseGeoCodeAt(MapStatus status) {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(status.target);
        geoCoder.reverseGeoCode(option);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        super.onGetReverseGeoCodeResult(result);
        // A failed or null lookup returns early, so the old list stays as it was and shows
        // again in place of the progress indicator.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (recyclerView != null) {
                recyclerView.showRecycler();
                recyclerView.refreshComplete();
            }
            return;
        }
        // The POI list replaces the adapter items, then an entry built from the geocoded address
        // is inserted at index 0. For example, three nearby POIs become four rows, the first
        // titled with the full address and subtitled with the street number.
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
        adapter.setItems(result.getPoiList());
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.name = result.getAddress();
        poiInfo.address = result.getAddressDetail().streetNumber;
        poiInfo.location = result.getLocation();
        adapter.getItems().add(0, poiInfo);
        // Needed because the list was changed directly after setItems rather than through it.
        adapter.notifyDataSetChanged();
        if (recyclerView != null) {
            recyclerView.showRecycler();
        }
    }

    /**
     * Each time the user stops dragging or zooming, progress is shown and the new centre is looked
     * up.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        super.onMapStatusChangeFinish(mapStatus);
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        reverseGeoCodeAt(baiduMap.getMapStatus());
    }

    /**
     * Rows are PoiInfo objects; the adapter position reaches bindItemViewHolder under the
     * parameter name viewType.
     */
    public class LocationSearchAdapter extends BaseRecyclerViewAdapter {

        LocationSearchAdapter() {}

        /**
         * Every row uses the same two-line layout with 16dp by 8dp padding, 15dp title and 13dp
         * subtitle.
         */
        public BaseViewHolder createItemViewHolder(ViewGroup consumer, int viewType) {
            SettingsViewHolder viewHolder = new SettingsViewHolder(createItemView(R.layout.item_two_line_layout, consumer));
            viewHolder.itemView.setPadding(Utils.dip2px(16),Utils.dip2px(8),Utils.dip2px(16),Utils.dip2px(8));
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            viewHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            return viewHolder;
        }

        public void bindItemViewHolder(final BaseViewHolder viewHolder, final int viewType) {
            SettingsViewHolder holder = (SettingsViewHolder) viewHolder;
            final PoiInfo poiInfo = (PoiInfo) getItem2(viewType);
            holder.titleView.setText(((PoiInfo) getItem2(viewType)).name);
            holder.subtitleView.setText(poiInfo.address);
            holder.itemView.setOnClickListener(v -> sendLocation(poiInfo, v));
        }

        /**
         * The static image URL gives longitude before latitude, while LocationMessage.obtain takes
         * latitude first. The message returns under the extra key locationMessage before the
         * fragment finishes.
         */
        private void sendLocation(PoiInfo poiInfo, View v) {
            Uri mapUri = Uri.parse("http://api.map.baidu.com/staticimage?width=300&height=200&center=" + poiInfo.location.longitude + "," + poiInfo.location.latitude + "&zoom=17&markers=" + poiInfo.location.longitude + "," + poiInfo.location.latitude + "&markerStyles=m,A");
            LocationMessage locationMessage = LocationMessage.obtain(poiInfo.location.latitude, poiInfo.location.longitude, poiInfo.address, mapUri);
            Intent intent = new Intent();
            intent.putExtra("locationMessage", locationMessage);
            getBaseActivity().setResult(Activity.RESULT_OK, intent);
            LocationMapFragment.this.finish();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

    }

}

package com.b2c1919.app.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.ui.map.BaseMapFragment;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.torrelin.eshop.R;

/**
 * Shows a Baidu map centred on one point passed in the starting intent under KEY_VALUE. Once the
 * map loads, it animates to that point at zoom 17 and adds a marker there. The title goes on the
 * hosting activity's toolbar.
 */
public class MyLocationMapFragment extends BaseMapFragment {

    private void initToolbarTitle() {
        toolbar.setTitle(R.string.text_service_custom_map);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_base_map, container, false);
        // The toolbar is fetched from the activity here, before initToolbarTitle uses it in
        // onViewCreated.
        toolbar = findViewById((Activity) getContext(), R.id.toolbar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMap();
        initToolbarTitle();
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        // The point must already be in the activity's intent when the map finishes loading.
        LatLng latLng = getActivity().getIntent().getParcelableExtra("KEY_VALUE");
        MarkerOptions option = new MarkerOptions()
                .position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_point_read));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 17f));
        baiduMap.addOverlay(option);
    }
}

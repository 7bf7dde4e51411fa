package com.b2c1919.app.ui.order.detail;

import android.view.View;
import android.widget.TextView;

import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.widget.DeliveryStatusHorizontalView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.torrelin.eshop.R;

import unnamed.DeliveryMapLoadedCallback;
import unnamed.DeliveryMapRunnable;

/**
 * The delivery block of a quick-delivery order's detail: the order's name and state, the expected
 * delivery time, the delivery phase with the courier and the note, and a map that shows the route
 * and the consignee while the order is on its way.
 */
public class DrinkDeliveryViewHolder extends BaseViewHolder {
    public TextView orderName;
    public TextView stateText;
    public TextView expireTime;
    public View deliveryView;
    public DeliveryStatusHorizontalView deliveryStatusView;
    public TextView deliveryTitle;
    public TextView expressName;
    public TextView deliveryNote;
    public MapView mapView;

    public DrinkDeliveryViewHolder(View itemView) {
        super(itemView);
        orderName = findView(R.id.tv_order_name);
        stateText = findView(R.id.tv_pay_status);
        expireTime = findView(R.id.tv_order_expire_delivery_time);
        deliveryView = findView(R.id.view_delivery);
        deliveryStatusView = findView(R.id.delivery_status);
        deliveryTitle = findView(R.id.tv_delivery_title);
        expressName = findView(R.id.tv_express_name);
        deliveryNote = findView(R.id.tv_delivery_note);
        mapView = findView(R.id.map_view);
    }

    /**
     * Phase 0 waits for the courier, 1 is on the way (only then the map shows), 2 is delivered.
     */
    public void setDeliveryTime(int phase) {
        deliveryStatusView.setStatus(phase);
        mapView.setVisibility(phase == 1 ? View.VISIBLE : View.GONE);
        if (phase == 0) {
            deliveryTitle.setText(R.string.text_delivery_wait_title);
        } else if (phase == 1) {
            deliveryTitle.setText(R.string.text_delivery_send);
        } else if (phase == 2) {
            deliveryTitle.setText(R.string.text_delivery_received);
        }
    }

    /**
     * Marks the position and centres the map on it.
     */
    public void addMarker(LatLng position) {
        BaiduMap map = mapView.getMap();
        map.addOverlay(new MarkerOptions().position(position)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_point_read)));
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(position, 16f));
    }

    /**
     * A map already laid out draws the route at once; otherwise it is drawn when the map has
     * loaded, so the view can fit both ends.
     */
    public void showRouteOnMap(LatLng start, LatLng end) {
        if (mapView.getWidth() > 0) {
            mapView.post(DeliveryMapRunnable.of(this, start, end));
        } else {
            mapView.getMap().setOnMapLoadedCallback(DeliveryMapLoadedCallback.of(this, start, end));
        }
    }

    public static void showRouteWhenMapReady(DrinkDeliveryViewHolder holder, LatLng start, LatLng end) {
        holder.drawRoute(start, end);
    }

    public static void showRouteNow(DrinkDeliveryViewHolder holder, LatLng start, LatLng end) {
        holder.drawRoute(start, end);
    }

    /**
     * The depot at the start, the consignee at the end, both in view.
     */
    private void drawRoute(LatLng start, LatLng end) {
        BaiduMap map = mapView.getMap();
        map.addOverlay(new MarkerOptions().position(start)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.vector_marker_drink_shop)));
        map.addOverlay(new MarkerOptions().position(end)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_point_read)));
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(
                new LatLngBounds.Builder().include(start).include(end).build()));
    }
}

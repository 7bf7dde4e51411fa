/*
 * Shows depot locations as icon markers on a Baidu map view and opens a popup for a tapped marker.
 * setDepots supplies the list, and the inherited showOverlays then calls buildOverlayOptions. That
 * turns at most the first 26 depots into markers, each tagged with its list index. The manager
 * registers itself as the map's marker-click listener. A tap reads the index back, looks it up
 * again in the current depot list to place the popup, and the popup's own click dials through
 * dialPhone.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.b2c1919.app.model.entity.DepotInfo;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.List;

public class DrinkMapOverlayManager extends BaseOverlayManager {
    private static final int MAX_MARKERS = 26;
    private BitmapDescriptor selectedIcon;
    private Marker selectedMarker;
    private DepotSelectListener listener = null;
    private List<DepotInfo> depots = null;
    private MapView mapView = null;
    private BitmapDescriptor markerIcon = null;

    interface DepotSelectListener {
        void onDepotSelected(int i);
    }

    public DrinkMapOverlayManager(MapView mapView) {
        super(mapView.getMap());
        this.mapView = mapView;
        // Registering in the constructor routes marker taps on this map to onMarkerClick from the
        // start; the icon is loaded once and shared by every marker.
        this.map.setOnMarkerClickListener(this);
        this.markerIcon = BitmapDescriptorFactory.fromAsset("shop.png");
    }

    public List<Overlay> getOverlays() {
        return this.overlays;
    }

    public void setListener(DepotSelectListener listener) {
        this.listener = listener;
    }

    public void setDepots(List<DepotInfo> depots) {
        this.depots = depots;
    }

    /**
     * The index must fall within the current, non-null depots list, because it is looked up again
     * here rather than carried with the marker's position.
     */
    public boolean showDepotInfoWindow(int index) {
        View popup = View.inflate(this.mapView.getContext(), R.layout.item_map_pop_layout, null);
        InfoWindow.OnInfoWindowClickListener listener = DepotInfoWindowClickListener.create(this);
        DepotInfo depot = this.depots.get(index);
        LatLng latLng = new LatLng(depot.lat, depot.lon);
        // -120 is the y-offset argument of the InfoWindow constructor, measured from the depot
        // position; the popup view is rendered to a bitmap.
        InfoWindow infoWin = new InfoWindow(BitmapDescriptorFactory.fromView(popup), latLng, -120, listener);
        this.map.showInfoWindow(infoWin);
        // onMarkerClick passes this false straight back as its own result.
        return false;
    }

    final void dialPhone() {
        Intent call = new Intent("android.intent.action.VIEW");
        call.setData(Uri.parse("tel:"));
        Context context = this.mapView.getContext();
        context.startActivity(call);
    }

    @Override
    public final List<OverlayOptions> buildOverlayOptions() {
        // count caps the output at 26 markers. With 30 depots, indices 0 to 25 are added, and the
        // 27th pass returns once count reaches 26. A null depot list yields null, which
        // showOverlays treats as nothing to add.
        int count = 0;
        List<OverlayOptions> result = null;
        if (this.depots != null) {
            result = new ArrayList<>();
            int i = 0;
            while (i < this.depots.size()) {
                if (count >= 26) {
                    return result;
                }
                DepotInfo depot = this.depots.get(i);
                count++;
                Bundle bundle = new Bundle();
                // The list index travels in the marker's extra-info bundle, so onMarkerClick can
                // map a tap back to a depot.
                bundle.putInt("index", i);
                MarkerOptions markerOptions = new MarkerOptions().icon(this.markerIcon).extraInfo(bundle).position(new LatLng(depot.lat, depot.lon));
                result.add(markerOptions);
                i++;
            }
            return result;
        }
        return result;
    }

    public List<DepotInfo> getDepots() {
        return this.depots;
    }

    @Override // com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener
    public final boolean onMarkerClick(Marker marker) {
        // The open popup is hidden first, so even a tap that is ignored below closes it.
        this.map.hideInfoWindow();
        // Markers not drawn by this manager, or markers without the index bundle, are ignored with
        // a false result.
        if (!this.overlays.contains(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        int index = marker.getExtraInfo().getInt("index");
        return showDepotInfoWindow(index);
    }

    @Override // com.baidu.mapapi.map.BaiduMap.OnPolylineClickListener
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}

/*
 * Draws up to 26 letter-labelled depot markers on a Baidu map and highlights the one picked.
 * setDepots stores the list, and buildOverlayOptions, an override of the inherited overlay
 * manager, turns it into marker options. A tap reaches onMarkerClick and then handleMarkerClick,
 * which restores the previous marker's icon, draws the tapped one as selected and reports its
 * depot index to the IndexSelectListener. One inflated descriptor view is shared and snapshotted
 * into a bitmap for every icon, so its content must be set right before each snapshot.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.b2c1919.app.model.entity.DepotInfo;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.List;

public class DrinkMarkerOverlay extends BaseOverlayManager {
    /**
     * Caps the marker count at 26 so the letter labels stay within A to Z.
     */
    private static final int MAX_MARKERS = 26;
    private List<DepotInfo> depots = null;
    private BitmapDescriptor originalIcon;
    private IndexSelectListener listener;
    private Marker selectedMarker;
    private MapView mapView;

    /**
     * Single inflated layout reused as the drawing template for all marker icons;
     * BitmapDescriptorFactory.fromView captures its current state each time.
     */
    private DescriptorViewHolder descriptorHolder;

    public DrinkMarkerOverlay(MapView mapView) {
        super(mapView.getMap());
        this.mapView = mapView;
        // Registers this overlay for marker taps on the map, so they arrive in onMarkerClick.
        this.map.setOnMarkerClickListener(this);

        final View rootView = View
                .inflate(this.mapView.getContext(), R.layout.item_shop_descriptor_layout,
                        null);
        descriptorHolder = new DescriptorViewHolder(rootView);
    }

    public static String indexToLabel(int index, boolean reversed) {
        // The true branch adds 97 and the false branch 96, so index 0 with true and index 1 with
        // false both give 'a', shown as "A"; in this class the true form gets a 0-based index and
        // the false form a 1-based one.
        char c = reversed ? (char) (index + 97) : (char) (index + 96);
        return String.valueOf(c).toUpperCase();
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void setOnIndexSelectListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    public void showTitleWindow(Marker marker) {
        TextView titleView = new TextView(mapView.getContext());
        titleView.setText(marker.getTitle());
        titleView.setBackgroundResource(com.biz.http.R.color.color_white_transparent_85);
        titleView.setPadding(Utils.dip2px(16.0F), Utils.dip2px(8.0F), Utils.dip2px(16.0F),
                Utils.dip2px(8.0F));
        // The bubble is anchored at the marker's position, offset by -120 on the y axis, with no
        // click listener.
        InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(titleView),
                marker.getPosition(), -120,
                null);
        map.showInfoWindow(infoWindow);
    }

    public void animateToPosition(LatLng position) {
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory
                .newLatLngZoom(position, map.getMapStatus().zoom);
        map.animateMapStatus(statusUpdate);
    }

    public void setDepots(List<DepotInfo> depots) {
        this.depots = depots;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    public boolean handleMarkerClick(Marker marker, boolean stateChange) {
        // A marker this overlay did not create only gets a bubble with its title, and the method
        // returns false.
        if (!overlays.contains(marker)) {
            showTitleWindow(marker);
            return false;
        }

        // Every marker built here carries an index bundle, so a marker without one is ignored.
        if (marker.getExtraInfo() == null) {
            return false;
        }

        // Closes any title bubble and puts the previously selected marker back to its normal icon
        // before this one is selected.
        map.hideInfoWindow();
        if (selectedMarker != null && originalIcon != null) {
            selectedMarker.setIcon(originalIcon);
        }

        // Keeps this marker's current icon so it can be restored when another marker is selected
        // later.
        originalIcon = marker.getIcon();
        final int index = marker.getExtraInfo().getInt("index");
        descriptorHolder.icon.setImageResource(R.drawable.vector_marker_drink_shop_);
        // For index 2 the label is (char)(2 + 97) = 'c', shown as "C", the same letter the marker
        // got when it was built.
        descriptorHolder.title.setText(indexToLabel(index, true));
        marker.setIcon(BitmapDescriptorFactory.fromView(descriptorHolder.rootView));
        this.selectedMarker = marker;
        marker.setToTop();

        // Passing false for stateChange redraws the marker as selected without calling the
        // listener.
        if (listener != null && stateChange) {
            listener.onIndexSelected(index);
        }

        return true;
    }

    @Override
    public final List<OverlayOptions> buildOverlayOptions() {
        // Without a depot list there is nothing to draw, and null is returned.
        if (depots == null) {
            return null;
        }

        final List<OverlayOptions> options = new ArrayList<>();
        // Resets the shared view to the normal drawable, which handleMarkerClick may have replaced
        // with the selected one.
        descriptorHolder.icon.setImageResource(R.drawable.vector_marker_drink_shop);
        final int limit = Math.min(depots.size(), MAX_MARKERS);

        // markIndex always equals i + 1 here, so the loop stops after min(size, 26) depots; 30
        // depots give markers A to Z for positions 0 to 25.
        for (int i = 0, markIndex = 0; i < depots.size() && markIndex < limit; i++) {
            final DepotInfo one = depots.get(i);
            markIndex++;
            descriptorHolder.title.setText(indexToLabel(markIndex, false));
            Bundle bundle = new Bundle();
            // Stores the 0-based position so a tap can map the marker back to its depot.
            bundle.putInt("index", i);
            final BitmapDescriptor title = BitmapDescriptorFactory
                    .fromView(descriptorHolder.rootView);
            MarkerOptions markerOptions = new MarkerOptions().icon(title).extraInfo(bundle)
                    .zIndex(i + 999).position(new LatLng(one.lat, one.lon));
            options.add(markerOptions);
        }

        return options;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        return handleMarkerClick(marker, true);
    }

    public List<DepotInfo> getDepots() {
        return depots;
    }

    public interface IndexSelectListener {
        void onIndexSelected(int index);
    }

    class DescriptorViewHolder {
        View rootView;
        AppCompatImageView icon;
        TextView title;

        DescriptorViewHolder(View rootView) {
            this.rootView = rootView;
            icon = (AppCompatImageView) rootView.findViewById(R.id.icon);
            title = (TextView) rootView.findViewById(R.id.title);
        }
    }
}

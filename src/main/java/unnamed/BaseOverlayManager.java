/*
 * Base for managers that place a batch of overlays on a Baidu map and later remove them. A
 * subclass supplies the options through buildOverlayOptions. showOverlays first wipes what this
 * manager drew, then copies fresh options into the pending list. It adds each option to the map
 * and keeps the returned Overlay handles, which clearOverlays and zoomToOverlays later use. All
 * three map-facing methods do nothing when the map is null.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    private List<OverlayOptions> pendingOptions;
    protected List<Overlay> overlays = null;
    protected BaiduMap map = null;

    public abstract List<OverlayOptions> buildOverlayOptions();

    public BaseOverlayManager(BaiduMap map) {
        this.pendingOptions = null;
        this.map = map;
        if (this.pendingOptions == null) {
            this.pendingOptions = new ArrayList();
        }
        if (this.overlays == null) {
            this.overlays = new ArrayList();
        }
    }

    public final void showOverlays() {
        if (this.map != null) {
            clearOverlays();
            // buildOverlayOptions runs twice here, once for the null check and once for the copy,
            // so any work it does is done twice. A null result adds no overlays.
            if (buildOverlayOptions() != null) {
                this.pendingOptions.addAll(buildOverlayOptions());
            }
            for (OverlayOptions options : this.pendingOptions) {
                Overlay ways = this.map.addOverlay(options);
                this.overlays.add(ways);
            }
        }
    }

    public final void clearOverlays() {
        if (this.map != null) {
            for (Overlay overlay : this.overlays) {
                overlay.remove();
            }
            // Pending options are cleared along with the handles, so each showOverlays draws only
            // the options it just built.
            this.pendingOptions.clear();
            this.overlays.clear();
        }
    }

    public void zoomToOverlays() {
        if (this.map != null && this.overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : this.overlays) {
                // Only Marker positions go into the bounds; other overlay kinds on the list are
                // skipped.
                if (overlay instanceof Marker) {
                    Marker marker = (Marker) overlay;
                    builder.include(marker.getPosition());
                }
            }
            LatLngBounds boundsForUser = builder.build();
            this.map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsForUser));
            // After fitting the bounds, the map zooms out one level, which leaves a margin around
            // the outermost markers.
            this.map.setMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }
}

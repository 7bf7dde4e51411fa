/*
 * Click handler for the depot popup built by DrinkMapOverlayManager.showDepotInfoWindow: a click
 * calls dialPhone on that manager, which starts a VIEW intent with a tel: URI from the map view's
 * context. Each shown popup gets its own new instance.
 */
package unnamed;

import com.baidu.mapapi.map.InfoWindow;

final class DepotInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    private final DrinkMapOverlayManager manager;

    private DepotInfoWindowClickListener(DrinkMapOverlayManager drinkMapOverlayManager) {
        this.manager = drinkMapOverlayManager;
    }

    public static InfoWindow.OnInfoWindowClickListener create(DrinkMapOverlayManager drinkMapOverlayManager) {
        return new DepotInfoWindowClickListener(drinkMapOverlayManager);
    }

    private static InfoWindow.OnInfoWindowClickListener newInstance(DrinkMapOverlayManager drinkMapOverlayManager) {
        return new DepotInfoWindowClickListener(drinkMapOverlayManager);
    }

    @Override // com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener
    public void onInfoWindowClick() {
        this.manager.dialPhone();
    }
}

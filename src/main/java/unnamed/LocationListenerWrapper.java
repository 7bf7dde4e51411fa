/*
 * Adapts a BDLocationListener so that each location fix goes to LocationHelper.dispatchLocation
 * together with the wrapped listener, instead of straight to that listener. create returns a new
 * wrapper on every call, and each wrapper holds its delegate for its whole lifetime.
 */
package unnamed;

import com.b2c1919.app.ui.map.LocationHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LocationListenerWrapper implements BDLocationListener {
    private final BDLocationListener delegate;

    private LocationListenerWrapper(BDLocationListener bDLocationListener) {
        this.delegate = bDLocationListener;
    }

    public static BDLocationListener create(BDLocationListener bDLocationListener) {
        return new LocationListenerWrapper(bDLocationListener);
    }

    private static BDLocationListener newInstance(BDLocationListener bDLocationListener) {
        return new LocationListenerWrapper(bDLocationListener);
    }

    @Override // com.baidu.location.BDLocationListener
    public void onReceiveLocation(BDLocation bDLocation) {
        LocationHelper.dispatchLocation(this.delegate, bDLocation);
    }
}

/*
 * Adapter for API level 14 and up that forwards every call to one TransitionManager2. Each call
 * casts its ViewOverlayDelegate arguments to LegacyViewOverlay and any transition to
 * TransitionCompat, then passes on the unwrapped overlay and impl. Other implementations make the
 * cast throw, and a null transition is passed on as null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;

@TargetApi(14)
@RequiresApi(14)
class ProxyOperationAdapter extends ViewUpdater {
    private final TransitionManager2 delegate = new TransitionManager2();

    @Override
    public void render(ViewOverlayDelegate view) {
        this.delegate.exit(((LegacyViewOverlay) view).overlay);
    }

    @Override
    public void renderWith(ViewOverlayDelegate view, SceneTransition2 transition) {
        this.delegate.installPreDrawListener(((LegacyViewOverlay) view).overlay, transition == null ? null : ((TransitionCompat) transition).impl);
    }

    @Override
    public void applyStyleBetween(ViewOverlayDelegate from, ViewOverlayDelegate to, SceneTransition2 transition) {
        this.delegate.setFromSceneTransition(((LegacyViewOverlay) from).overlay, ((LegacyViewOverlay) to).overlay, transition == null ? null : ((TransitionCompat) transition).impl);
    }
}

/*
 * Routes scene rendering through one android TransitionManager by unwrapping the delegates: render
 * moves to a scene, while renderWith and renderPair only register a transition, so they must run
 * before the render call they should affect.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.transition.TransitionManager;

@TargetApi(19)
@RequiresApi(19)
class KitKatTransitionImpl extends ViewUpdater {

    private final TransitionManager transitionManager = new TransitionManager();

    @Override
    public void render(ViewOverlayDelegate scene) {
        transitionManager.transitionTo(((SceneDelegate) scene).scene);
    }

    @Override
    public void renderWith(ViewOverlayDelegate scene, SceneTransition2 transition) {
        // A null transition is passed on as null instead of being unwrapped.
        transitionManager.setTransition(((SceneDelegate) scene).scene, transition == null ? null : ((TransitionDelegate) transition).transition);
    }

    @Override
    public void renderPair(ViewOverlayDelegate from, ViewOverlayDelegate end, SceneTransition2 transition) {
        transitionManager.setTransition(((SceneDelegate) from).scene, ((SceneDelegate) end).scene, transition == null ? null : ((TransitionDelegate) transition).transition);
    }

}

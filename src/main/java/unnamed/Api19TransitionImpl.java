/*
 * Routes scene-transition requests to the platform TransitionManager, which exists from API 19 on.
 * The methods taking a root start a delayed transition for that root's next layout change, and the
 * methods taking an overlay enter the scene it wraps. The wrapper arguments must be the Platform
 * subclasses, or the casts throw ClassCastException.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.transition.TransitionManager;
import android.view.ViewGroup;

@RequiresApi(value=Build.VERSION_CODES.KITKAT) @TargetApi(value=Build.VERSION_CODES.KITKAT)
class Api19TransitionImpl extends ViewHolderFactory
{

    @Override
    public void createHolder(ViewGroup sceneRoot)
    {
        TransitionManager.beginDelayedTransition(sceneRoot);
        return;
    }

    @Override
    public void createHolderWith(ViewGroup sceneRoot, SceneTransition2 transition)
    {
        // The null test avoids reading a field through a null reference, and it passes null itself
        // on to the platform.
        TransitionManager.beginDelayedTransition(sceneRoot, transition == null ? null : ((PlatformSceneTransition) transition).transition);
        return;
    }

    @Override
    public void bindHolder(ViewOverlay overlay)
    {
        TransitionManager.go(((PlatformViewOverlay) overlay).scene);
        return;
    }

    @Override
    public void bindHolderWith(ViewOverlay overlay, SceneTransition2 transition)
    {
        TransitionManager.go(((PlatformViewOverlay) overlay).scene, transition == null ? null : ((PlatformSceneTransition) transition).transition);
        return;
    }
}

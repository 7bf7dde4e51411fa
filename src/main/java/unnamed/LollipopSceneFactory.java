/*
 * On API 21 and up, builds the holder as a LollipopSceneTransition whose scene is the framework
 * Scene for the given parent and layout id.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.ViewGroup;

@TargetApi(21)
@RequiresApi(api = 21)
class LollipopSceneFactory extends TransitionHolderFactory {
    @Override
    public ViewOverlayDelegate createHolder(ViewGroup parent, int layoutId, Context context) {
        LollipopSceneTransition transition = new LollipopSceneTransition();
        // For a root and layout that already have a Scene, getSceneForLayout returns that same
        // Scene.
        transition.scene = Scene.getSceneForLayout(parent, layoutId, context);
        return transition;
    }
}

/*
 * Builds the wrapper with the android.transition API and stores the resulting Scene on a new
 * SceneImplApi19.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.ViewGroup;

/**
 * android.transition.Scene exists only from API 19, so this class must not be used on older
 * devices.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
@RequiresApi(Build.VERSION_CODES.KITKAT)
class TransitionSceneFactory extends TransitionHolderFactory {
    @Override
    public SceneWrapper createHolder(ViewGroup hostLayout, int layoutResId, Context context) {
        SceneImplApi19 sceneImpl = new SceneImplApi19();
        // getSceneForLayout returns the scene already made for this root and layout id if there is
        // one, so repeated calls can share a Scene.
        sceneImpl.scene = Scene.getSceneForLayout(hostLayout, layoutResId, context);
        return sceneImpl;
    }
}

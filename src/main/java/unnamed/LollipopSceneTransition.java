/*
 * API 21 SceneTransition built on android.transition.Scene. show or showWithContent builds a Scene
 * for the given root and stores it in the scene field, and enter makes that stored scene current.
 * Each show call replaces the previous scene.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopSceneTransition extends SceneTransition {

    @Override
    public void enter() {
        scene.enter();
    }

    @Override
    public void show(ViewGroup layoutScene) {
        scene = new Scene(layoutScene);
    }

    @Override
    public void showWithContent(ViewGroup layoutScene, View content) {
        scene = new Scene(layoutScene, content);
    }
}

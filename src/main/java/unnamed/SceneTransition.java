/*
 * Abstract ViewOverlay for API 19 and up that handles enter and exit actions, dismissal and
 * container lookup by delegating to a framework Scene.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.ViewGroup;

@TargetApi(19)
@RequiresApi(19)
abstract class SceneTransition extends ViewOverlay {

  /**
   * Not set here; it must be assigned before any method below runs, because each one dereferences
   * it.
   */
  Scene scene;

  @Override public void setEnterAction(Runnable runnable) {
    scene.setEnterAction(runnable);
  }

  @Override public void dismiss() {
    scene.exit();
  }

  @Override public void setExitAction(Runnable runnable) {
    scene.setExitAction(runnable);
  }

  @Override public ViewGroup getContainer() {
    return scene.getSceneRoot();
  }

}

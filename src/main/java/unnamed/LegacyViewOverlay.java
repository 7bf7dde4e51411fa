/*
 * Implements the SceneBase operations by delegating each one to a SceneHolder, built from the root
 * view group either with or without a content view.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(14)
@RequiresApi(14)
class LegacyViewOverlay extends SceneBase {
    /**
     * Null until show or showWithContent runs, so calling enter, dismiss, the action setters or
     * getContainer before that throws NullPointerException. Each show call replaces the holder
     * with a new one.
     */
    SceneHolder overlay;

    @Override
    public void enter() {
        overlay.enter();
    }

    @Override
    public void show(ViewGroup root) {
        overlay = new SceneHolder(root);
    }

    @Override
    public void showWithContent(ViewGroup root, View content) {
        overlay = new SceneHolder(root, content);
    }

    @Override
    public void setEnterAction(Runnable action) {
        overlay.setEnterAction(action);
    }

    @Override
    public void dismiss() {
        overlay.exit();
    }

    @Override
    public void setExitAction(Runnable action) {
        overlay.setExitAction(action);
    }

    @Override
    public ViewGroup getContainer() {
        return overlay.getSceneRoot();
    }
}

/*
 * Scene model for API 14 and up, built on a root ViewGroup with either a layout resource id or a
 * ready View. enter() replaces the root's children with that content, runs the enter action and
 * records the holder in a tag on the root. exit() runs the exit action only while that tag still
 * points to this holder, so entering another holder on the same root suppresses this one's exit.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(14)
@RequiresApi(api = 14)
final class SceneHolder {
    private Context context;
    /**
     * The default of -1 means no layout, and since only positive ids count as set, 0 means none
     * too.
     */
    private int layoutId = -1;
    private ViewGroup sceneRoot;
    private View layout;
    Runnable enterAction;
    Runnable exitAction;

    public SceneHolder(ViewGroup sceneRoot) {
        this.sceneRoot = sceneRoot;
    }

    public SceneHolder(ViewGroup sceneRoot, View layout) {
        this.sceneRoot = sceneRoot;
        this.layout = layout;
    }

    public ViewGroup getSceneRoot() {
        return this.sceneRoot;
    }

    private SceneHolder(ViewGroup sceneRoot, int layoutId, Context context) {
        this.context = context;
        this.sceneRoot = sceneRoot;
        this.layoutId = layoutId;
    }

    public static SceneHolder getSceneForLayout(ViewGroup sceneRoot, int layoutId, Context context) {
        return new SceneHolder(sceneRoot, layoutId, context);
    }

    public void setEnterAction(Runnable enterAction) {
        this.enterAction = enterAction;
    }

    public void setExitAction(Runnable exitAction) {
        this.exitAction = exitAction;
    }

    boolean hasLayoutId() {
        return this.layoutId > 0;
    }

    public void enter() {
        // If there is neither an id nor a View, the children stay as they are and only the action
        // runs and the tag is updated.
        if (this.layoutId > 0 || this.layout != null) {
            getSceneRoot().removeAllViews();
            if (this.layoutId > 0) {
                // Only getSceneForLayout sets both the context and an id, and inflating into
                // sceneRoot attaches the new views to it.
                LayoutInflater.from(this.context).inflate(this.layoutId, this.sceneRoot);
            } else {
                this.sceneRoot.addView(this.layout);
            }
        }
        if (this.enterAction != null) {
            this.enterAction.run();
        }
        setCurrentScene(this.sceneRoot, this);
    }

    static SceneHolder getCurrentScene(View view) {
        return (SceneHolder) view.getTag(TransitionResources.Ids.transition_current_scene);
    }

    public void exit() {
        // Checking the tag first means a holder that has been replaced on this root runs nothing.
        if (getCurrentScene(this.sceneRoot) == this && this.exitAction != null) {
            this.exitAction.run();
        }
    }

    static void setCurrentScene(View view, SceneHolder sceneHolder) {
        view.setTag(TransitionResources.Ids.transition_current_scene, sceneHolder);
    }
}

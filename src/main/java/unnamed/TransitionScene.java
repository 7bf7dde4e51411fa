package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a scene implementation chosen by API level: 21 and up, 19 to 20, or older.
 */
public class TransitionScene {
    /**
     * Chosen once, when the class loads, and shared by every cached scene.
     */
    private static final TransitionHolderFactory factory;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            factory = new LollipopSceneFactory();
        } else if (Build.VERSION.SDK_INT >= 19) {
            factory = new TransitionSceneFactory();
        } else {
            factory = new ViewHolderFactoryCompat();
        }
    }

    ViewOverlayDelegate sceneImpl;

    private TransitionScene(ViewOverlayDelegate sceneImpl) {
        this.sceneImpl = sceneImpl;
    }

    /**
     * Get the TransitionScene for the viewGroup and layout id, create it if the TransitionScene doesn't exist.
     * Scenes are cached per layout id in a tag on the viewGroup.
     *
     * @param viewGroup     The viewgroup under which this scene will be shown
     * @param layoutId  the Layout id for the scene root's child.
     * @param context       The context on which the layout should be inflated.
     * @return              The cached or newly-created Scene.
     */
    @NonNull
    public static TransitionScene getOrCreateScene(@NonNull ViewGroup viewGroup, @LayoutRes int layoutId, @NonNull Context context) {
        // The cache lives in a tag on the view group, so each view group keeps its own layout-id
        // map.
        SparseArray<TransitionScene> scenes = (SparseArray<TransitionScene>) viewGroup.getTag(TransitionResources.Ids.transition_scene_layoutid_cache);
        if (scenes == null) {
            scenes = new SparseArray<>();
            viewGroup.setTag(TransitionResources.Ids.transition_scene_layoutid_cache, scenes);
        }
        TransitionScene scene = scenes.get(layoutId);
        // Only the first call for a layout id builds a scene. Later calls return that same scene,
        // even if they pass a different context.
        if (null == scene) {
            scene = new TransitionScene(factory.createHolder(viewGroup, layoutId, context));
            scenes.put(layoutId, scene);
        }
        return scene;
    }

    /**
     * The new scene is shown in viewGroup as soon as it is constructed.
     */
    public TransitionScene(@NonNull ViewGroup viewGroup) {
        sceneImpl = createSceneImpl();
        sceneImpl.show(viewGroup);
    }

    /**
     * The given view is shown inside viewGroup as soon as the scene is constructed.
     */
    public TransitionScene(@NonNull ViewGroup viewGroup, @NonNull View view) {
        sceneImpl = createSceneImpl();
        sceneImpl.showWithContent(viewGroup, view);
    }

    /**
     * Uses the same API split as the static factory, but is evaluated for each instance built by
     * these constructors.
     */
    private ViewOverlayDelegate createSceneImpl() {
        if (Build.VERSION.SDK_INT >= 21) {
            return new LollipopSceneTransition();
        } else if (Build.VERSION.SDK_INT >= 19) {
            return new SceneImplApi19();
        }
        return new LegacyViewOverlay();
    }

    @NonNull
    public ViewGroup getSceneRoot() {
        return sceneImpl.getContainer();
    }

    /**
     * Enter the scene.
     *
     * @param action Action run by the scene implementation afterwards.
     */
    public void enterWithAction(@Nullable Runnable action) {
        sceneImpl.setEnterAction(action);
    }

    /**
     * Leave current scene.
     */
    public void exitScene() {
        sceneImpl.dismiss();
    }

    /**
     * Leave the scene.
     *
     * @param action Action run by the scene implementation afterwards.
     */
    public void exitWithAction(@Nullable Runnable action) {
        sceneImpl.setExitAction(action);
    }

    /**
     * Enter the scene without action.
     */
    public void enterScene() {
        sceneImpl.enter();
    }




}

package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.support.annotation.RestrictTo;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Runs transitions when the scene of a scene root changes and keeps the transitions
 * registered for single scenes, scene pairs and names.
 */
@TargetApi(14)
@RequiresApi(14)
class TransitionManager2 {

    private  static String LOG_TAG = "TransitionManager";

    /**
     * Transition used when entering a scene, keyed by that scene.
     */
    ArrayMap<SceneHolder, Transition2> sceneTransitions = new ArrayMap<>();

    /**
     * Keyed by the scene being entered, then by the scene being left.
     */
    ArrayMap<SceneHolder, ArrayMap<SceneHolder, Transition2>> fromSceneTransitions =
            new ArrayMap<>();
    /**
     * Named transitions, keyed by scene, then by name.
     */
    ArrayMap<SceneHolder, ArrayMap<String, Transition2>> sceneTransitionsByName =
            new ArrayMap<>();
    /**
     * Transitions keyed by name, then by scene.
     */
    ArrayMap<String, ArrayMap<SceneHolder, Transition2>> nameSceneTransitions = new ArrayMap<>();

    /**
     * Used when no scene-specific transition is registered.
     */
    private static Transition2 DEFAULT_TRANSITION = new DefaultTransition();

    /**
     * Per-thread cache of the transitions running on each scene root.
     */
    private static ThreadLocal<WeakReference<android.support.v4.util.ArrayMap<ViewGroup,
            ArrayList<Transition2>>>> pendingTransitionsCache = new ThreadLocal<>();

    private static final String[] EMPTY_TRANSITION_NAMES = new String[0];

    /**
     * Scene roots whose delayed transition is still waiting for the next pre-draw.
     */
    static ArrayList<ViewGroup> runningRoots;

    static {
        runningRoots = new ArrayList<>();
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Transition2 getDefaultTransition() {
        return DEFAULT_TRANSITION;
    }


    /**
     * Returns the running transitions per scene root, creating the cache for this thread
     * if it is missing or was collected.
     */
    static ArrayMap<ViewGroup, ArrayList<Transition2>> getRunningTransitions() {
        // The cache is held weakly, so it can be collected between calls. It is then rebuilt
        // empty, and the record of running transitions on every root is lost. Each thread sees
        // only its own map.
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition2>>> runningTransitions =
                pendingTransitionsCache.get();
        if (runningTransitions == null || runningTransitions.get() == null) {
            ArrayMap<ViewGroup, ArrayList<Transition2>> transitions =
                    new ArrayMap<>();
            runningTransitions =
                    new WeakReference<>(transitions);
            pendingTransitionsCache.set(runningTransitions);
        }
        // In the rebuild branch, the local strong reference keeps the new map alive until it is
        // returned.
        return runningTransitions.get();
    }

    /**
     * Changes to the given scene using the default transition.
     *
     * @param scene The Scene to change to
     */
    public static void go(SceneHolder scene) {
        enterScene(scene, DEFAULT_TRANSITION);
    }

    /**
     * Changes to the given scene using the given transition. A value of null
     * changes the scene without a transition.
     *
     * @param scene The Scene to change to
     * @param transition The transition to use for this scene change.
     */
    public static void goWith(SceneHolder scene, Transition2 transition) {
        enterScene(scene, transition);
    }

    /**
     * Animates the changes made within the given scene root before the next frame,
     * using the default transition.
     *
     * @param sceneRoot The root of the View hierarchy to run the transition on.
     */
    public static void beginDelayedTransition(ViewGroup sceneRoot) {
        beginDelayedTransition(sceneRoot, null);
    }

    /**
     * Captures the current values in the scene root and animates the changes made
     * before the next frame. Does nothing if the root is already waiting for a
     * transition or has not been laid out.
     *
     * @param sceneRoot The root of the View hierarchy to run the transition on.
     * @param transition The transition to use for this change. A value of null
     * uses the default transition.
     */
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition2 transition) {
        // Only one delayed transition can be pending per root. A second call before the next
        // pre-draw is ignored. A root that has not been laid out is also skipped, since there are
        // no start values to capture.
        if (!runningRoots.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
            runningRoots.add(sceneRoot);
            if (transition == null) {
                transition = DEFAULT_TRANSITION;
            }
            // The run works on a copy, so the shared default or the caller's transition is not
            // changed by it. The copy is what the listener and the running list hold.
            final Transition2 transitionClone = transition.copy();
            // Start values are captured here, before the caller changes the hierarchy; the end
            // values are captured in onPreDraw.
            runTransition(sceneRoot, transitionClone);
            // The changes made after this call are no known scene, so the root's current scene is
            // cleared.
            SceneHolder.setCurrentScene(sceneRoot, null);
            installPreDrawListener(sceneRoot, transitionClone);
        }
    }

    /**
     * Does nothing for a null transition, which means the scene changes without animation. The
     * listener removes itself on the first pre-draw or on detach, whichever comes first.
     */
    private static void installPreDrawListener(final ViewGroup sceneRoot,
                                               final Transition2 transition) {
        if (transition != null && sceneRoot != null) {
            TransitionRootListener listener =
                    new TransitionRootListener(transition, sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    private static void enterScene(SceneHolder scene, Transition2 transition) {
        ViewGroup sceneRoot = scene.getSceneRoot();

        Transition2 transitionClone = null;
        if (transition != null) {
            transitionClone = transition.copy();
            transitionClone.setSceneRoot(sceneRoot);
        }

        SceneHolder oldScene = SceneHolder.getCurrentScene(sceneRoot);
        if (oldScene != null && oldScene.hasLayoutId() && transitionClone != null) {
            transitionClone.setForceEnd(true);
        }
        // Must come before scene.enter(), so that the old scene's values are captured and the old
        // scene exits before the new one is entered.
        runTransition(sceneRoot, transitionClone);
        scene.enter();
        installPreDrawListener(sceneRoot, transitionClone);
    }

    /**
     * Pauses the transitions already running on the root, captures the start values of
     * the new transition and leaves the current scene of the root.
     */
    private static void runTransition(ViewGroup sceneRoot, final Transition2 transition) {

        // Transitions already running on this root are paused before the new capture. onPreDraw
        // resumes exactly these after the new transition has captured its end values.
        ArrayList<Transition2> runningTransitions = getRunningTransitions().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition2 runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }
        if (transition != null) {
            // This pass, with true, runs before the change; onPreDraw makes the pass with false
            // after it.
            transition.playTransition(sceneRoot, true);
        }


        // The old scene exits only after the start values are taken, so the capture still sees its
        // views.
        SceneHolder oldScene = SceneHolder.getCurrentScene(sceneRoot);
        if (oldScene != null) {
            oldScene.exit();
        }
    }

    /**
     * Prefers a transition registered from the root's current scene to the given scene,
     * then one registered for the given scene, then the default transition.
     */
    private Transition2 resolveTransition(SceneHolder scene) {
        Transition2 transition = null;

        ViewGroup sceneRoot = scene.getSceneRoot();
        if (sceneRoot != null) {
            SceneHolder currentChangeScene =
                    SceneHolder.getCurrentScene(sceneRoot);

            if (currentChangeScene != null) {
                // Keyed by the entered scene first, so the lookup is by target and then by the
                // scene currently on the root. Without a root or a current scene this step is
                // skipped.
                ArrayMap<SceneHolder, Transition2> endSceneTransitionMap =
                        fromSceneTransitions.get(scene);
                if (endSceneTransitionMap != null) {
                    transition = endSceneTransitionMap.get(currentChangeScene);
                    if (transition != null) {
                        return transition;
                    }
                }
            }
        }
        if (transition == null) {
            transition = sceneTransitions.get(scene);
            if (transition == null) {
                transition = DEFAULT_TRANSITION;
            }
        }
        return transition;
    }

    /**
     * Gets the transition registered for the scene under the given name, or null.
     *
     * @param scene the scene the transition is registered for
     * @param name the name of the transition
     */
    public Transition2 getNamedTransition(SceneHolder scene, String name) {
        ArrayMap<String, Transition2> map = sceneTransitionsByName.get(scene);
        if (map != null) {
            return map.get(name);
        }
        return null;
    }

    /**
     * Gets the transition registered for the name and scene, or null.
     *
     * @param name the name the transition is registered under
     * @param toScene the scene the transition is registered for
     */
    public Transition2 getNamedSceneTransition(String name, SceneHolder toScene) {
        ArrayMap<SceneHolder, Transition2> map = nameSceneTransitions.get(name);
        if (map != null) {
            return map.get(toScene);
        }
        return null;
    }

    /**
     * Sets the transition to use when changing from one scene to another.
     *
     * @param fromScene The scene being left
     * @param toScene The scene being entered
     * @param transition The transition to use for this scene change.
     */
    public void setFromSceneTransition(SceneHolder fromScene, SceneHolder toScene,
                                       Transition2 transition) {
        ArrayMap<SceneHolder, Transition2> map =
                fromSceneTransitions.get(toScene);
        if (map == null) {
            map = new ArrayMap<>();
            fromSceneTransitions.put(toScene, map);
        }
        // A later call for the same pair replaces the earlier transition. A stored null reads back
        // as absent, so resolveTransition falls back to the per-scene or default transition.
        map.put(fromScene, transition);
    }

    /**
     * Registers a transition for the scene under the given name.
     *
     * @param scene The scene the transition belongs to
     * @param name The name of the transition
     * @param transition The transition to register
     */
    public void setNamedTransition(SceneHolder scene, String name, Transition2 transition) {
        ArrayMap<String, Transition2> map = sceneTransitionsByName.get(scene);
        if (map == null) {
            map = new ArrayMap<>();
            sceneTransitionsByName.put(scene, map);
        }
        // A second registration under the same name replaces the first.
        map.put(name, transition);
    }

    /**
     * Replaces the default transition shared by all instances.
     *
     * @param transition The transition to use when no specific one is registered.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setDefaultTransition(Transition2 transition) {
        // The field is static, so this changes the default for every instance and for the static
        // go and beginDelayedTransition.
        DEFAULT_TRANSITION = transition;
    }

    /**
     * Registers a transition for the name and scene.
     *
     * @param fromScene The name the transition is registered under
     * @param toScene The scene the transition is registered for
     * @param transition The transition to register
     */
    public void setNamedSceneTransition(String fromScene, SceneHolder toScene,
                                        Transition2 transition) {
        ArrayMap<SceneHolder, Transition2> map =
                nameSceneTransitions.get(fromScene);
        if (map == null) {
            map = new ArrayMap<>();
            nameSceneTransitions.put(fromScene, map);
        }
        map.put(toScene, transition);
    }

    /**
     * Sets the transition to use when the given scene is entered.
     *
     * @param scene The scene being entered
     * @param transition The transition to use for this scene change.
     */
    public void setSceneTransition(SceneHolder scene,
                                   Transition2 transition) {
        sceneTransitions.put(scene, transition);
    }

    /**
     * Returns the names of all transitions registered for the scene.
     *
     * @return The names, or an empty array if there are none
     */
    public String[] getTransitionNames(SceneHolder scene) {
        ArrayMap<String, Transition2> map = sceneTransitionsByName.get(scene);
        if (map == null) {
            // Returns the shared zero-length array rather than allocating a new one for each call.
            return EMPTY_TRANSITION_NAMES;
        }
        // Names come out in the ArrayMap's internal order, which is by key hash, not by
        // registration order.
        String[] transitions = new String[map.size()];
        int count = map.size();
        for (int i = 0; i < count; i++) {
            transitions[i] = map.keyAt(i);
        }
        return transitions;
    }

    /**
     * Changes to the given scene using the transition resolved for it.
     *
     * @param scene The scene to change to.
     */
    public void exit(SceneHolder scene) {
        // The transition is resolved before enterScene changes anything, so the pair lookup still
        // sees the scene that is being left.
        enterScene(scene, resolveTransition(scene));
    }

    /**
     * One-shot listener for a single pending transition. It listens for both pre-draw and detach,
     * and whichever fires first removes both registrations.
     */
    static class TransitionRootListener implements View.OnAttachStateChangeListener,
            ViewTreeObserver.OnPreDrawListener{

        Transition2 transition;
        ViewGroup sceneRoot;

        TransitionRootListener(Transition2 transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        private void removeListeners() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw() {
            // Removed first so the body runs once per transition; returning true lets this frame
            // draw.
            removeListeners();
            // Frees the root for the next beginDelayedTransition call.
            runningRoots.remove(sceneRoot);
            final android.support.v4.util.ArrayMap<ViewGroup, ArrayList<Transition2>> runningTransitions =
                    getRunningTransitions();
            ArrayList<Transition2> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<Transition2> previousRunningTransitions = null;

            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // The snapshot is taken before this transition is added, so only the transitions
                // paused by runTransition are resumed below.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(transition);
            transition.addListener(new Transition2.TransitionListener() {
                @Override
                public void onTransitionEnd(Transition2 transition) {
                    ArrayList<Transition2> currentTransitions = runningTransitions.get(sceneRoot);
                    // When the transition ends it is dropped from its root's list, through the map
                    // captured at pre-draw time.
                    currentTransitions.remove(transition);
                }
            });
            // End values are captured after the change. The paused transitions resume next, and
            // then this one starts.
            transition.playTransition(sceneRoot, false);

            if (previousRunningTransitions != null) {
                for (Transition2 runningTransition : previousRunningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.start(sceneRoot);
            return true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // A detached root will not draw. Listeners are dropped, the root is freed, the paused
            // transitions resume, and this transition is cancelled before it ever starts.
            removeListeners();
            runningRoots.remove(sceneRoot);
            final ArrayList<Transition2> currentTransitions =
                    getRunningTransitions().get(sceneRoot);
            if (currentTransitions != null && currentTransitions.size() > 0) {
                for (Transition2 runningTransition : currentTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.cancel(true);
        }
    }

}

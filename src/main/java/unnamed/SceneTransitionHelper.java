/*
 * Front end for scene transitions that picks an implementation by platform level, with one pair of
 * classes below API 19 and another from 19 on. The static beginDelayedTransition overloads go
 * through a factory chosen once when the class loads. The instance methods transition and
 * clearTransition go through an updater chosen for each instance. Every method unwraps the scene's
 * impl and the transition's mImpl, and passes null when no transition is given.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

public class SceneTransitionHelper {

    /**
     * Shared by all callers and set only in the static block, so the choice is fixed for the
     * process.
     */
    private static ViewHolderFactory holderFactory;

    private ViewUpdater updater;

    static {
        if (Build.VERSION.SDK_INT < 19) {
            holderFactory = new ClipHolderCoordinator();
        } else {
            holderFactory = new LifecycleBoxer();
        }
    }

    public SceneTransitionHelper() {

        // Each instance builds its own updater using the same API 19 cutoff as the shared factory.
        if (Build.VERSION.SDK_INT < 19) {
            this.updater = new ProxyOperationAdapter();
        } else {
            this.updater = new PermissionController();
        }
    }

    public static void beginDelayedTransition(@NonNull ViewGroup viewGroup) {
        holderFactory.createHolder(viewGroup);
    }

    public static void beginDelayedTransition(@NonNull ViewGroup viewGroup, @Nullable TransitionBase transitionBase) {
        // A null transition is passed down as null instead of being dereferenced.
        holderFactory.createHolderWith(viewGroup, transitionBase == null ? null : transitionBase.mImpl);
    }

    public static void beginDelayedTransition(@NonNull TransitionScene transitionScene) {
        holderFactory.bindHolder(transitionScene.impl);
    }

    public static void beginDelayedTransition(@NonNull TransitionScene transitionScene, @Nullable TransitionBase transitionBase) {
        holderFactory.bindHolderWith(transitionScene.impl, transitionBase == null ? null : transitionBase.mImpl);
    }

    public void transition(@NonNull TransitionScene transitionScene, @NonNull TransitionScene transitionScene2, @Nullable TransitionBase transitionBase) {
        this.updater.renderPair(transitionScene.impl, transitionScene2.impl, transitionBase == null ? null : transitionBase.mImpl);
    }

    public void clearTransition(@NonNull TransitionScene transitionScene) {
        this.updater.render(transitionScene.impl);
    }

    public void clearTransition(@NonNull TransitionScene transitionScene, @Nullable TransitionBase transitionBase) {
        this.updater.renderWith(transitionScene.impl, transitionBase == null ? null : transitionBase.mImpl);
    }
}

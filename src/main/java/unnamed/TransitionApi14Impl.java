/*
 * Serves API 14 and up. Each constructor attaches a new ApiTransitionImpl, built with or without
 * graphType, and the three overrides forward their arguments unchanged to it through the inherited
 * impl field.
 */
package unnamed;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;

/**
 * These annotations mark the class for API 14 or later, so lint flags uses that could run on older
 * versions.
 */
@TargetApi(14)
@RequiresApi(14)
class TransitionApi14Impl extends TransitionCompat implements TransitionImpl2 {

    public TransitionApi14Impl(TransitionImpl impl) {
        attach(impl, new ApiTransitionImpl());
    }

    public TransitionApi14Impl(TransitionImpl impl, int graphType) {
        attach(impl, new ApiTransitionImpl(graphType));
    }

    @Override
    public Animator createEnterAnimator(ViewGroup sceneRoot, TransitionValues2 startValues,
                                        int startVisibility, TransitionValues2 endValues, int endVisibility) {
        // The cast requires the inherited impl field to hold an ApiTransitionImpl; any other type
        // throws ClassCastException.
        return ((ApiTransitionImpl) impl).createEnterAnimator(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }

    @Override
    public boolean canTransition(TransitionValues2 transitionValues) {
        return ((ApiTransitionImpl) impl).canTransition(transitionValues);
    }

    @Override
    public Animator createExitAnimator(ViewGroup sceneRoot, TransitionValues2 startValues,
                                       int startVisibility, TransitionValues2 endValues, int endVisibility) {
        return ((ApiTransitionImpl) impl).createExitAnimator(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }
}

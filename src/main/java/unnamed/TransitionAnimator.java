/*
 * Declares a TransitionImpl that builds enter and exit Animators from a scene root, start and end
 * values and their visibilities, and can test values with canTransition.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

interface TransitionAnimator extends TransitionImpl {
    Animator createEnterAnimator(ViewGroup sceneRoot, TransitionValues2 startValues, int startVisibility, TransitionValues2 endValues, int endVisibility);

    /**
     * Takes a single set of values and answers whether they allow a transition.
     */
    boolean canTransition(TransitionValues2 values);

    Animator createExitAnimator(ViewGroup sceneRoot, TransitionValues2 startValues, int startVisibility, TransitionValues2 endValues, int endVisibility);
}

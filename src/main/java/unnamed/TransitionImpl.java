/*
 * Transition contract: two methods fill TransitionValues2 objects, and createAnimator builds an
 * Animator for a ViewGroup from a start set and an end set.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

interface TransitionImpl {
    void captureStartValues(TransitionValues2 transitionValues);

    void captureEndValues(TransitionValues2 transitionValues);

    Animator createAnimator(ViewGroup viewGroup, TransitionValues2 startValues, TransitionValues2 endValues);
}

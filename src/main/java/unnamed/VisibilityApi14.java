/*
 * Bridges a transition host to a Visibility implementation on API level 14 and above.
 * startWithData either adopts a Visibility supplied as data or wraps the host, cast to
 * TransitionAnimator, in VisibilityDelegate, and stores the result in the inherited impl field.
 * onAppear, onDisappear and isVisible forward to that object after casting impl to Visibility, so
 * startWithData has to run before any of them.
 */
package unnamed;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;

@TargetApi(14)
@RequiresApi(14)
class VisibilityApi14 extends TransitionCompat implements TransitionImpl2 {

    @Override
    public Animator onAppear(ViewGroup sceneRoot, TransitionValues2 startValues, int startVisibility, TransitionValues2 endValues, int endVisibility) {
        return ((Visibility) impl).onAppear(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }

    /**
     * Null data means no ready-made Visibility was supplied, so the host itself provides the
     * animators through the delegate and must implement TransitionAnimator. Non-null data must be
     * a Visibility, or the cast throws ClassCastException.
     */
    @Override
    public void startWithData(TransitionImpl host, Object data) {
        this.host = host;
        if (data == null) {
            impl = new VisibilityDelegate((TransitionAnimator) host);
        } else {
            impl = (Visibility) data;
        }
    }

    @Override
    public boolean isVisible(TransitionValues2 transitionValues) {
        return ((Visibility) impl).isVisible(transitionValues);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, TransitionValues2 startValues, int startVisibility, TransitionValues2 endValues, int endVisibility) {
        return ((Visibility) impl).onDisappear(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }

    /**
     * A Visibility that answers each callback by calling the matching TransitionAnimator method:
     * appearing maps to createEnterAnimator, disappearing to createExitAnimator, and the capture
     * and createAnimator calls pass straight through.
     */
    static class VisibilityDelegate extends Visibility {

        private TransitionAnimator delegate;

        VisibilityDelegate(TransitionAnimator delegate) {
            this.delegate = delegate;
        }

        @Override
        public Animator onAppear(ViewGroup sceneRoot, TransitionValues2 startValues, int startVisibility, TransitionValues2 endValues, int endVisibility) {
            return delegate.createEnterAnimator(sceneRoot, startValues, startVisibility, endValues, endVisibility);
        }

        @Override
        public Animator createAnimator(ViewGroup sceneRoot, TransitionValues2 startValues, TransitionValues2 endValues) {
            return delegate.createAnimator(sceneRoot, startValues, endValues);
        }

        @Override
        public void captureStartValues(TransitionValues2 transitionValues) {
            delegate.captureStartValues(transitionValues);
        }

        @Override
        public Animator onDisappear(ViewGroup sceneRoot, TransitionValues2 startValues, int startVisibility, TransitionValues2 endValues, int endVisibility) {
            return delegate.createExitAnimator(sceneRoot, startValues, startVisibility, endValues, endVisibility);
        }

        @Override
        public void captureEndValues(TransitionValues2 transitionValues) {
            delegate.captureEndValues(transitionValues);
        }

        @Override
        public boolean isVisible(TransitionValues2 transitionValues) {
            // Whether a view counts as visible is decided by the host's canTransition rather than
            // by Visibility's own check.
            return delegate.canTransition(transitionValues);
        }
    }
}

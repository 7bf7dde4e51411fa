/*
 * Adapts android.transition.Fade to the TransitionValues2-based TransitionImpl2 interface. Each
 * constructor hands a Fade to init, and the three overrides cast the stored transition back to
 * Fade and convert the compat values with fromCompat before delegating.
 */
package unnamed;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.transition.Fade;
import android.view.ViewGroup;

@TargetApi(19) @RequiresApi(19)
class FadeTransition extends UserRecommendTransition implements TransitionImpl2 {

    public FadeTransition(TransitionImpl impl) {
        super.init(impl, new Fade());
    }

    /**
     * fadingMode is passed straight to the Fade constructor, choosing fade in, fade out or both.
     */
    public FadeTransition(TransitionImpl impl, int fadingMode) {
        super.init(impl, new Fade(fadingMode));
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, TransitionValues2 startValues,
                                    int startVisibility, TransitionValues2 endValues, int endVisibility) {
        // The cast relies on init storing the Fade built in the constructor.
        return ((Fade) this.transition).onAppear(sceneRoot, fromCompat(startValues),
                startVisibility, fromCompat(endValues), endVisibility);
    }

    @Override
    public boolean isVisible(TransitionValues2 transitionValues) {
        return ((Fade) this.transition).isVisible(fromCompat(transitionValues));
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, TransitionValues2 startValues,
                                    int startVisibility, TransitionValues2 endValues, int endVisibility) {
        return ((Fade) this.transition).onDisappear(sceneRoot, fromCompat(startValues),
                startVisibility, fromCompat(endValues), endVisibility);
    }

}

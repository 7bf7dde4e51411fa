/*
 * Visibility transition that picks an implementation object by Android version when constructed,
 * stores it in the inherited mImpl, and forwards every capture, enter, exit and canTransition call
 * to it. The public constructor always does this selection. The package-private constructor with
 * skip true leaves mImpl untouched. The three visibility methods cast mImpl to TransitionImpl2, so
 * whatever is stored there must implement that type.
 */
package unnamed;

import android.animation.Animator;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

public abstract class CompatVisibility extends TransitionBase implements TransitionAnimator {
    public CompatVisibility() {
        this(false);
    }

    CompatVisibility(boolean skip) {
        super(true);
        // With skip true nothing is chosen or initialised, so mImpl keeps whatever the
        // TransitionBase constructor left in it.
        if (skip) {
            return;
        } else {
            int sdk = Build.VERSION.SDK_INT;
            // KITKAT is API level 19. For example, a device on API 18 gets VisibilityApi14 and one
            // on API 21 gets VisibilityApi19.
            if (sdk >= Build.VERSION_CODES.KITKAT) {
                mImpl = new VisibilityApi19();
            } else {
                mImpl = new VisibilityApi14();
            }
            mImpl.init(this);
            return;
        }
    }

    @Override
    public Animator createEnterAnimator(ViewGroup sceneRoot, TransitionValues2 startValues, int startVisibility, TransitionValues2 endValues, int endVisibility) {
        return ((TransitionImpl2) mImpl).createEnterAnimator(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }

    @Override
    public boolean canTransition(TransitionValues2 values) {
        return ((TransitionImpl2) mImpl).canTransition(values);
    }

    @Override
    public Animator createExitAnimator(ViewGroup sceneRoot, TransitionValues2 startValues, int startVisibility, TransitionValues2 endValues, int endVisibility) {
        return ((TransitionImpl2) mImpl).createExitAnimator(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues2 transitionValues) {
        mImpl.captureEndValues(transitionValues);
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues2 transitionValues) {
        mImpl.captureStartValues(transitionValues);
    }
}

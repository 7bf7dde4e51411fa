/*
 * Picks a backing implementation once in the constructor and forwards start and end value capture
 * and animator creation to it. On API 19 and later it uses FadeTransition, and below that
 * TransitionApi14Impl. Each is given this transition and, only when positive, graphType.
 */
package unnamed;

import android.animation.Animator;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

/**
 * Transition that delegates its work to an implementation chosen by the running API level.
 */
public class TransitionCompat2 extends BaseTransition {

    public static final int FREE_FORM = 1;

    public static final int ALL_SCENES = 2;

    public TransitionCompat2() {
        // -1 is not positive, so this constructor always builds the implementation without a
        // graphType.
        this(-1);
    }

    /**
     * @param graphType handed to the implementation only when it is positive
     */
    public TransitionCompat2(int graphType) {
        super(true);
        if (Build.VERSION.SDK_INT >= 19) {
            // Zero and negative values are treated alike. For example, graphType 2 on API 21 gives
            // new FadeTransition(this, 2), while 0 gives new FadeTransition(this).
            if (graphType > 0) {
                mImpl = new FadeTransition(this, graphType);
            } else {
                mImpl = new FadeTransition(this);
            }
        } else {
            if (graphType > 0) {
                mImpl = new TransitionApi14Impl(this, graphType);
            } else {
                mImpl = new TransitionApi14Impl(this);
            }
        }
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues2 transitionValues) {
        // Both constructor branches assign mImpl, so it is set before any capture or animator call
        // arrives.
        mImpl.captureStartValues2(transitionValues);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues2 transitionValues) {
        mImpl.captureEndValues2(transitionValues);
    }

    @Nullable
    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, @NonNull TransitionValues2
            startValues, @NonNull TransitionValues2 endValues) {
        return mImpl.createAnimator2(sceneRoot, startValues, endValues);
    }
}

package unnamed;

import android.animation.Animator;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

/**
 * Groups child transitions behind an mImpl chosen by platform level and delegates every operation
 * to it. The setters return this, so calls can be chained.
 */
public class TransitionSet2 extends TransitionBase {
    public TransitionSet2() {
        // mImpl is assigned exactly once, here in the constructor, before any other method can
        // reach it, and the choice depends only on Build.VERSION.SDK_INT.
        super(true);
        // Devices below API 19 get the fallback implementation
        if (Build.VERSION.SDK_INT < 19) {
            mImpl = new ChainedRowBuilder(this);
        } else {
            mImpl = new TransitionSetImpl(this);
        }
    }

    /**
     * These are the named values for setOrdering, which passes any int to the impl unchecked.
     */
    public static final int ORDERING_TOGETHER = 0;
    public static final int ORDERING_SEQUENTIAL = 1;

    public int getOrdering() {
        // The value is read back from the impl's getCount, because this class keeps no ordering
        // field of its own.
        return ((RowBuilder) mImpl).getCount();
    }

    @NonNull
    public TransitionSet2 setOrdering(int ordering) {
        ((RowBuilder) mImpl).setSpacing(ordering);
        return this;
    }


    /**
     * Only the child's mImpl is handed to the impl through prependItem, and this class keeps no
     * reference to the child wrapper.
     */
    @NonNull
    public TransitionSet2 addTransition(@NonNull TransitionBase transition) {
        ((RowBuilder) mImpl).prependItem(transition.mImpl);
        return this;
    }

    /**
     * The child's impl is passed to appendItem.
     */
    @NonNull
    public TransitionSet2 removeTransition(@NonNull TransitionBase transition) {
        ((RowBuilder) mImpl).appendItem(transition.mImpl);
        return this;
    }

    /**
     * Both capture hooks forward the values straight to mImpl, end values going to
     * captureStartValues2 and start values to captureEndValues2.
     */
    @Override
    public void captureEndValues(@NonNull TransitionValues2 transitionValues) {
        mImpl.captureStartValues2(transitionValues);
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues2 transitionValues) {
        mImpl.captureEndValues2(transitionValues);
    }

    /**
     * The impl's result is returned directly, and it may be null.
     */
    @Nullable
    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, @NonNull TransitionValues2 startValues, @NonNull TransitionValues2 endValues) {
        return mImpl.createAnimator2(sceneRoot, startValues, endValues);
    }
}

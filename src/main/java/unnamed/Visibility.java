package unnamed;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

/**
 * This transition tracks changes to the visibility of target views in the
 * start and end scenes. Visibility is determined not just by the
 * {@link View#setVisibility(int)} state of views, but also whether
 * views have a parent in the view hierarchy.
 * Subclasses may override
 * {@link #onAppear(ViewGroup, TransitionValues2, int, TransitionValues2, int)} and/or
 * {@link #onDisappear(ViewGroup, TransitionValues2, int, TransitionValues2, int)};
 * both return null by default.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
abstract class Visibility extends Transition2 {

    /**
     * Keys into TransitionValues2.values; captureValues must set both before getVisibilityInfo or
     * isVisible read them.
     */
    private static final String PROP_VISIBILITY = "android:visibility:visibility";
    private static final String PROP_PARENT = "android:visibility:parent";

    private static final String[] TRANSITION_PROPERTIES = {
            PROP_VISIBILITY, PROP_PARENT
    };

    /**
     * Contains information about visibility as well as the parent that it started with and
     * ended up with.
     */
    static class VisibilityInfo {
        /**
         * A null parent means the view was detached on that side; a visibility of -1 means that
         * side has no values.
         */
        ViewGroup startParent;
        ViewGroup endParent;
        int startVisibility;
        int endVisibility;
        boolean visibilityChanged;
        boolean isAppear;
    }

    /**
     * Classifies the change as appear or disappear. With both sides present, a change between two
     * non-VISIBLE states (for example INVISIBLE to GONE) is not counted. Neither is a move between
     * two non-null parents.
     */
    private VisibilityInfo getVisibilityInfo(TransitionValues2 startValues,
                                             TransitionValues2 endValues) {
        final VisibilityInfo visInfo = new VisibilityInfo();
        visInfo.visibilityChanged = false;
        visInfo.isAppear = false;
        // Check start values, if we have them
        if (startValues != null) {
            // Unboxing throws if the values were not filled by captureValues.
            visInfo.startVisibility =
                    (Integer) startValues.values.get(PROP_VISIBILITY);
            visInfo.startParent =
                    (ViewGroup) startValues.values.get(PROP_PARENT);
        } else {
            visInfo.startVisibility = -1;
            visInfo.startParent = null;
        }
        if (endValues != null) {
            visInfo.endVisibility =
                    (Integer) endValues.values.get(PROP_VISIBILITY);
            visInfo.endParent =
                    (ViewGroup) endValues.values.get(PROP_PARENT);
        } else {
            visInfo.endVisibility = -1;
            visInfo.endParent = null;
        }
        if (startValues != null && endValues != null) {
            if (visInfo.startVisibility == visInfo.endVisibility &&
                    visInfo.startParent == visInfo.endParent) {
                return visInfo;
            } else {
                if (visInfo.startVisibility != visInfo.endVisibility) {
                    // Visibility has changed
                    if (visInfo.startVisibility == View.VISIBLE) {
                        // Visibility went away
                        visInfo.isAppear = false;
                        visInfo.visibilityChanged = true;
                    } else if (visInfo.endVisibility == View.VISIBLE) {
                        // Visibility came back
                        visInfo.isAppear = true;
                        visInfo.visibilityChanged = true;
                    }
                } else if (visInfo.startParent != visInfo.endParent) {
                    // Visibility has not changed, but parent has
                    if (visInfo.endParent == null) {
                        // Went away
                        visInfo.isAppear = false;
                        visInfo.visibilityChanged = true;
                    } else if (visInfo.startParent == null) {
                        // Came back
                        visInfo.isAppear = true;
                        visInfo.visibilityChanged = true;
                    }
                }
            }
        }
        // One-sided values decide alone: missing start means appear, missing end means disappear.
        // With both sides missing, the view counts as appearing.
        if (startValues == null) {
            visInfo.isAppear = true;
            visInfo.visibilityChanged = true;
        } else if (endValues == null) {
            visInfo.isAppear = false;
            visInfo.visibilityChanged = true;
        }
        return visInfo;
    }

    /**
     * Used internally to store the visibility of view and the parent it is contained
     * in.
     *
     * @param transitionValues The TransitionValues object to store the visibility and parent
     *                         values.
     */
    private void captureValues(TransitionValues2 transitionValues) {
        // The parent is stored by reference; getVisibilityInfo compares parents by identity.
        int visibility = transitionValues.view.getVisibility();
        transitionValues.values.put(PROP_VISIBILITY, visibility);
        transitionValues.values.put(PROP_PARENT, transitionValues.view.getParent());
    }

    /**
     * The default implementation of this method does nothing. Subclasses
     * should override if they need to create an Animator when targets appear.
     *
     * @param sceneRoot      The root of the transition hierarchy
     * @param startValues    The target values in the start scene
     * @param startVisibility The target visibility in the start scene
     * @param endValues      The target values in the end scene
     * @param endVisibility The target visibility in the end scene
     * @return A Animator to be started at the appropriate time in the
     * overall transition for this scene change. A null value means no animation
     * should be run.
     */
    public Animator onAppear(ViewGroup sceneRoot, TransitionValues2 startValues,
                             int startVisibility,
                             TransitionValues2 endValues, int endVisibility) {
        return null;
    }

    public Animator onDisappear(ViewGroup sceneRoot, TransitionValues2 startValues,
                                int startVisibility, TransitionValues2 endValues,
                                int endVisibility) {
        return null;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues2 startValues,
                                   TransitionValues2 endValues) {
        VisibilityInfo visInfo = getVisibilityInfo(startValues, endValues);
        if (visInfo.visibilityChanged) {
            boolean idChanged = false;

            // When explicit targets are set, check whether either view matches them
            if (targetIds.size() > 0 || targets.size() > 0) {
                View startView = (startValues != null) ? startValues.view : null;
                View endView = (endValues != null) ? endValues.view : null;
                int startId = (startView != null) ? startView.getId() : -1;
                int endId = (endView != null) ? endView.getId() : -1;
                idChanged = isValidTarget(startView, startId) || isValidTarget(endView, endId);
            }

            // Calls onAppear or onDisappear only if either view is a valid target or a parent
            // exists on one side. A view detached in both scenes gets no animator.
            if (idChanged || visInfo.startParent != null || visInfo.endParent != null) {
                if (visInfo.isAppear) {
                    return onAppear(sceneRoot, startValues, visInfo.startVisibility,
                            endValues, visInfo.endVisibility);
                } else {
                    return onDisappear(sceneRoot, startValues, visInfo.startVisibility,
                            endValues, visInfo.endVisibility);
                }
            }
        }
        // null means this view gets no animation.
        return null;
    }

    @Override
    public void captureStartValues(TransitionValues2 transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public String[] getTransitionProperties() {
        return TRANSITION_PROPERTIES;
    }


    @Override
    public void captureEndValues(TransitionValues2 transitionValues) {
        captureValues(transitionValues);
    }

    /**
     * Visible means VISIBLE and attached to a parent; null values count as not visible. The values
     * must have been captured first, or unboxing throws.
     */
    public boolean isVisible(TransitionValues2 values) {
        if (values == null) {
            return false;
        }

        int visibility = (Integer) values.values.get(PROP_VISIBILITY);
        View parent = (View) values.values.get(PROP_PARENT);

        return visibility == View.VISIBLE && parent != null;
    }


}

/*
 * Abstract transition contract. Setters and target methods declare SceneTransition2 as their
 * result type, and createAnimator receives a start and an end TransitionValues2, the same type the
 * two capture methods take.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

abstract class SceneTransition2 {
	public abstract SceneTransition2 addListener(TransitionListener transitionListener);

	public abstract SceneTransition2 addTarget(View view);

	public abstract SceneTransition2 addTargetId(int target);

	public abstract void captureEndValues(TransitionValues2 transitionValues);

	public abstract void captureStartValues(TransitionValues2 transitionValues);

	/**
	 * Receives the start and end TransitionValues2 that belong to one transition; the ViewGroup is
	 * the container passed in by the caller.
	 */
	public abstract Animator createAnimator(ViewGroup viewGroup, TransitionValues2 startValues, TransitionValues2 endValues);

	public abstract SceneTransition2 excludeTarget(View view, boolean value);

	public abstract SceneTransition2 excludeTargetClass(Class type, boolean value);

	public abstract SceneTransition2 excludeTargetId(int targetId, boolean value);

	public abstract long getDuration();

	public abstract TimeInterpolator getInterpolator();

	public abstract String getName();

	public abstract long getStartDelay();

	public abstract List<Integer> getTargetIds();

	public abstract List<View> getTargetViews();

	/**
	 * The boolean argument is passed straight to the implementation, which decides which captured
	 * set to return.
	 */
	public abstract TransitionValues2 getTransitionValues(View view, boolean value);

	public abstract String[] getTransitionProperties();

	/**
	 * Start without extra data: it always delegates to startWithData with null, so implementations
	 * of startWithData must accept a null second argument.
	 */
	public void start(TransitionImpl transition) {
		this.startWithData(transition, null);
	}

	public abstract void startWithData(TransitionImpl transition, Object object);

	public abstract SceneTransition2 removeListener(TransitionListener transitionListener);

	public abstract SceneTransition2 removeTarget(View view);

	public abstract SceneTransition2 removeTargetId(int targetId);

	public abstract SceneTransition2 setDuration(long duration);

	public abstract SceneTransition2 setInterpolator(TimeInterpolator timeInterpolator);

	/**
	 * The boolean lets one call either include or drop the view, for example true to include it
	 * and false to drop it.
	 */
	public abstract SceneTransition2 setIncludeTarget(View view, boolean value);

	public abstract SceneTransition2 setIncludeTargetClass(Class cls, boolean value);

	public abstract SceneTransition2 setIncludeTargetId(int targetId, boolean value);

	public abstract SceneTransition2 setStartDelay(long delay);
}

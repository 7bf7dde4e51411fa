/*
 * Adapts the platform Transition to the SceneTransition2 API. startWithData either wraps a
 * TransitionImpl in a TransitionBridge or adopts a given platform Transition. The setters and
 * getters then forward to that transition, and the setters return this for chaining. Static
 * helpers copy values between TransitionValues and TransitionValues2 in both directions, and one
 * lazily created dispatcher relays platform listener callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
@RequiresApi(Build.VERSION_CODES.KITKAT)
class UserRecommendTransition extends SceneTransition2 {
	/**
	 * Null until startWithData runs. Every forwarding method dereferences it, so calling any of
	 * them first throws NullPointerException.
	 */
	Transition transition;
	/**
	 * Handed to listeners in place of the platform transition. startWithData sets it even when an
	 * existing platform Transition is adopted.
	 */
	TransitionImpl bridge;
	/**
	 * Non-null only while at least one listener is registered: it is created together with the
	 * first add and cleared when the list empties.
	 */
	private TransitionListenerDispatcher listenerDispatcher;

	@Override
	public SceneTransition2 addListener(TransitionListener listener) {
		// The dispatcher is registered with the platform transition once, on the first add, and
		// later listeners only join its list. Adding the same listener twice stores it twice, so
		// it then gets each callback twice.
		if (listenerDispatcher == null) {
			listenerDispatcher = new TransitionListenerDispatcher();
			transition.addListener(listenerDispatcher);
		}

		listenerDispatcher.addListener(listener);
		return this;
	}

	@Override
	public SceneTransition2 addTarget(View view) {
		transition.addTarget(view);
		return this;
	}

	@Override
	public SceneTransition2 addTargetId(int anInt) {
		transition.addTarget(anInt);
		return this;
	}

	@Override
	public SceneTransition2 excludeTarget(View t, boolean exclude) {
		transition.excludeChildren(t, exclude);
		return this;
	}

	@Override
	public SceneTransition2 excludeTargetId(int targetId, boolean exclude) {
		transition.excludeChildren(targetId, exclude);
		return this;
	}

	@Override
	public SceneTransition2 excludeTargetClass(Class type, boolean exclude) {
		transition.excludeChildren(type, exclude);
		return this;
	}

	@Override
	public SceneTransition2 removeTargetId(int anInt) {
		// Ids of zero or below leave the targets unchanged.
		if (anInt>0){
			// removes the id itself, not the element at that index
			getTargetIds().remove(Integer.valueOf(anInt));
		}
		return this;
	}

	@Override
	public SceneTransition2 setIncludeTargetId(int targetId, boolean include) {
		transition.excludeTarget(targetId, include);
		return this;
	}

	@Override
	public SceneTransition2 setInterpolator(TimeInterpolator interpolator) {
		transition.setInterpolator(interpolator);
		return this;
	}

	@Override
	public SceneTransition2 removeListener(TransitionListener listener) {
		// listeners.remove drops only the first match. Once the list is empty, the dispatcher is
		// unregistered and discarded, and the next addListener builds a fresh one.
		if (listenerDispatcher != null) {
			listenerDispatcher.removeListener(listener);
			if (listenerDispatcher.hasNoListeners()) {
				transition.removeListener(listenerDispatcher);
				listenerDispatcher = null;
			}
		}
		return this;
	}

	@Override
	public SceneTransition2 removeTarget(View view) {
		transition.removeTarget(view);
		return this;
	}

	@Override
	public SceneTransition2 setDuration(long duration) {
		transition.setDuration(duration);
		return this;
	}

	@Override
	public SceneTransition2 setIncludeTarget(View view, boolean include) {
		transition.excludeTarget(view, include);
		return this;
	}

	@Override
	public SceneTransition2 setIncludeTargetClass(Class type, boolean include) {
		transition.excludeTarget(type, include);
		return this;
	}

	@Override
	public SceneTransition2 setStartDelay(long startDelay) {
		transition.setStartDelay(startDelay);
		return this;
	}

	@Override
	public TimeInterpolator getInterpolator() {
		return transition.getInterpolator();
	}

	@Override
	public String getName() {
		return transition.getName();
	}

	@Override
	public long getStartDelay() {
		return transition.getStartDelay();
	}

	@Override
	public List<Integer> getTargetIds() {
		return transition.getTargetIds();
	}

	@Override
	public List<View> getTargetViews() {
		return transition.getTargets();
	}

	@Override
	public TransitionValues2 getTransitionValues(View view, boolean start) {
		// A new object is returned even when the platform has no values for the view. copyToCompat
		// skips a null source, so the result is then empty rather than null.
		TransitionValues2 tv = new TransitionValues2();
		copyToCompat(transition.getTransitionValues(view, start), tv);
		return tv;
	}

	@Override
	public String[] getTransitionProperties() {
		return transition.getTransitionProperties();
	}

	@Override
	public String toString() {
		return transition.toString();
	}

	@Override
	public long getDuration() {
		return transition.getDuration();
	}

	@Override
	public void startWithData(TransitionImpl bridge, Object target) {

		this.bridge = bridge;

		// With a null target, the TransitionImpl itself is wrapped so that the platform drives it.
		// Otherwise the target must be a platform Transition, or the cast throws
		// ClassCastException.
		if (target == null) {
			transition = new TransitionBridge(bridge);
		} else {
			transition = (Transition) target;
		}
	}
	@Override
	public Animator createAnimator2(ViewGroup sceneRoot,
									   TransitionValues2 startCompat, TransitionValues2 endCompat) {
		// Each compat set is turned into a new platform object before the Animator is built. A
		// null set stays null.
		return transition.createAnimator(sceneRoot,
				fromCompat(startCompat), fromCompat(endCompat)); }

	/**
	 * Copies the view and merges the map entries into the target. A null source leaves the target
	 * untouched, and target keys missing from the source survive.
	 */
	static void copyToCompat(TransitionValues values, TransitionValues2 valuesCompat) {
		if (values != null) {
			valuesCompat.view = values.view;
			if (values.values.size() > 0) { valuesCompat.values.putAll(values.values); }
		}
	}

	/**
	 * Mirror of copyToCompat. The destination must be non-null whenever the source is, or the view
	 * assignment throws NullPointerException.
	 */
	static void copyFromCompat(TransitionValues2 valuesCompat, TransitionValues values) {
		if (valuesCompat != null) {
			values.view = valuesCompat.view;
			if (valuesCompat.values.size() > 0) {
				values.values.putAll(valuesCompat.values);
			}
		}
	}
	
	static TransitionValues fromCompat(TransitionValues2 compat) {
		if (compat == null) return null;
		TransitionValues values = new TransitionValues();
		copyFromCompat(compat, values);
		return values;
	}

	static TransitionValues2 toCompat(TransitionValues values) {
		if (values == null) return null;
		TransitionValues2 compat = new TransitionValues2();
		copyToCompat(values, compat);
		return compat;
	}
	@Override
	public void captureEndValues2(TransitionValues2 endCompat) {
		// Round trip: the compat values seed a platform object, the platform transition adds its
		// captures, and the merged result is written back into the caller's own compat object.
		TransitionValues end = new TransitionValues();
		copyFromCompat(endCompat, end);
		transition.captureEndValues(end);
		copyToCompat(end, endCompat); }

	@Override
	public void captureStartValues2(TransitionValues2 startCompat) {
		TransitionValues start = new TransitionValues();
		copyFromCompat(startCompat, start);
		transition.captureStartValues(start);
		copyToCompat(start, startCompat);
	}

	/**
	 * Fans each platform callback out, in registration order, to every stored listener. Each
	 * listener gets the current bridge field rather than the platform Transition that was
	 * received.
	 */
	class TransitionListenerDispatcher implements Transition.TransitionListener {
		private final ArrayList<TransitionListener> listeners = new ArrayList<TransitionListener>();

		void addListener(TransitionListener listener) {
			listeners.add(listener);
		}

		boolean hasNoListeners() {
			return listeners.isEmpty();
		}

		@Override
		public void onTransitionCancel(Transition transition) {
			for (TransitionListener listener : listeners) {
				listener.onTransitionCancel(bridge);
			}
		}

		@Override
		public void onTransitionEnd(Transition transition) {
			for (TransitionListener listener : listeners) {
				listener.onTransitionEnd(bridge);
			}
		}

		@Override
		public void onTransitionPause(Transition transition) {
			for (TransitionListener listener : listeners) {
				listener.onTransitionPause(bridge);
			}
		}

		@Override
		public void onTransitionResume(Transition transition) {
			for (TransitionListener listener : listeners) {
				listener.onTransitionResume(bridge);
			}
		}

		@Override
		public void onTransitionStart(Transition transition) {
			for (TransitionListener listener : listeners) {
				listener.onTransitionStart(bridge);
			}
		}

		void removeListener(TransitionListener listener) {
			listeners.remove(listener);
		}
	}
	/**
	 * Reverse round trip used by TransitionBridge: the platform values are copied into a compat
	 * object, the TransitionImpl captures into it, and the result is merged back into the platform
	 * values.
	 */
	static void captureEnd(TransitionImpl bridge, TransitionValues values) {
		TransitionValues2 valuesCompat = new TransitionValues2();
		copyToCompat(values, valuesCompat);
		bridge.captureEndValues(valuesCompat);
		copyFromCompat(valuesCompat, values);
	}

	static void captureStart(TransitionImpl bridge, TransitionValues values) {
		TransitionValues2 valuesCompat = new TransitionValues2();
		copyToCompat(values, valuesCompat);
		bridge.captureStartValues(valuesCompat);
		copyFromCompat(valuesCompat, values);
	}

	// Platform Transition that delegates capturing and animation to a TransitionImpl
	static class TransitionBridge extends Transition {

		private TransitionImpl delegate;

		public TransitionBridge(TransitionImpl delegate) {
			this.delegate = delegate;
		}
		@Override
		public Animator createAnimator(ViewGroup sceneRoot,
									   TransitionValues startValues, TransitionValues endValues) {
			// New compat objects are built on each call, so changes the delegate makes to them
			// never reach the platform values.
			return delegate.createAnimator(sceneRoot,
					UserRecommendTransition.toCompat(startValues), UserRecommendTransition.toCompat(endValues)

			); }

		@Override
		public void captureStartValues(TransitionValues values) {
			UserRecommendTransition.captureStart(delegate, values);
		}
		@Override
		public void captureEndValues(TransitionValues values) { UserRecommendTransition.captureEnd(delegate, values); }

	}
}

/*
 * Adapts a Transition2 to the SceneTransition2 API by forwarding each call to impl and returning
 * this for chaining. startWithData must run first, since it sets host and impl, and until then the
 * forwarding methods have a null impl. With no data, impl becomes a TransitionWrapper that sends
 * capture and animator calls back to the host TransitionImpl; otherwise the data itself serves as
 * the Transition2. Listeners live in one TransitionListenerList registered on impl, which reports
 * each event with host as the source.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@TargetApi (Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@RequiresApi (Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class TransitionCompat extends SceneTransition2 {
    // Target of all forwarded calls; set only by startWithData.
    Transition2 impl;
    // Passed to listeners as the transition in every event, and wrapped when startWithData gets no
    // data.
    TransitionImpl host;
    // Null until the first addListener and again after the last listener is removed.
    private TransitionListenerList listeners;

    @Override
    public long getDuration() {
        return impl.getDuration();
    }

    @Override
    public SceneTransition2 addTargetId(int targetId) {
        // The target setters all forward and return this, so calls chain on this object rather
        // than on impl.
        impl.addTargetId(targetId);
        return this;
    }

    @Override
    public SceneTransition2 excludeTargetId(int targetId, boolean exclude) {
        impl.excludeTargetId(targetId, exclude);
        return this;
    }

    @Override
    public SceneTransition2 setDuration(long duration) {
        impl.setDuration(duration);
        return this;
    }

    @Override
    public SceneTransition2 addListener(TransitionListener l) {
        // The list is registered on impl only once, on first use; later listeners just join the
        // list.
        if (listeners == null) {
            listeners = new TransitionListenerList();
            impl.addListener(listeners);
        }
        listeners.add(l);
        return this;
    }

    @Override
    public SceneTransition2 setInterpolator(TimeInterpolator interpolator) {
        impl.setInterpolator(interpolator);
        return this;
    }

    @Override
    public SceneTransition2 addTarget(View target) {
        impl.addTarget(target);
        return this;
    }

    @Override
    public SceneTransition2 excludeTarget(View target, boolean exclude) {
        impl.excludeTarget(target, exclude);
        return this;
    }

    @Override
    public SceneTransition2 excludeTargetClass(Class targetType, boolean exclude) {
        impl.excludeTargetClass(targetType, exclude);
        return this;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues2 startValues,
                                   TransitionValues2 endValues) {
        // With a TransitionWrapper as impl, this call ends up in host.createAnimator.
        return impl.createAnimator(sceneRoot, startValues, endValues);
    }

    @Override
    public void startWithData(TransitionImpl impl, Object data) {
        this.host = impl;
        // Without data the host's own capture and animator methods are wrapped; otherwise data
        // must be a Transition2 or the cast throws ClassCastException.
        if (data == null) {
            this.impl = new TransitionCompat.TransitionWrapper(impl);
        } else {
            this.impl = (Transition2) data;
        }
    }

    @Override
    public SceneTransition2 removeTargetId(int targetId) {
        impl.removeTargetId(targetId);
        return this;
    }

    @Override
    public SceneTransition2 setIncludeTargetId(int targetId, boolean include) {
        impl.setIncludeTargetId(targetId, include);
        return this;
    }

    @Override
    public SceneTransition2 setStartDelay(long startDelay) {
        impl.setStartDelay(startDelay);
        return this;
    }

    @Override
    public SceneTransition2 removeListener(TransitionListener l) {
        // Removing when no list exists does nothing.
        if (listeners != null) {
            listeners.remove(l);
            // When the last listener leaves, the adapter is unregistered from impl and dropped, so
            // the next addListener registers a fresh one.
            if (listeners.isListenersEmpty()) {
                impl.removeListener(listeners);
                listeners = null;
            }
        }
        return this;
    }

    @Override
    public SceneTransition2 removeTarget(View target) {
        impl.removeTarget(target);
        return this;
    }

    @Override
    public SceneTransition2 setIncludeTarget(View target, boolean include) {
        impl.setIncludeTarget(target, include);
        return this;
    }

    @Override
    public SceneTransition2 setIncludeTargetClass(Class targetType, boolean include) {
        impl.setIncludeTargetClass(targetType, include);
        return this;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return impl.getInterpolator();
    }

    @Override
    public void captureStartValues2(TransitionValues2 transitionValues) {
        // Forwards to the impl method without the 2 suffix; with a TransitionWrapper this reaches
        // host.captureStartValues.
        impl.captureStartValues(transitionValues);
    }

    @Override
    public TransitionValues2 getTransitionValues(View view, boolean start) {
        return impl.getTransitionValues(view, start);
    }

    @Override
    public String getName() {
        return impl.getName();
    }

    @Override
    public void captureEndValues2(TransitionValues2 transitionValues) {
        impl.captureEndValues(transitionValues);
    }

    @Override
    public long getStartDelay() {
        return impl.getStartDelay();
    }

    @Override
    public List<Integer> getTargetIds() {
        return impl.getTargetIds();
    }

    @Override
    public List<View> getTargetViews() {
        return impl.getTargetViews();
    }

    @Override
    public String[] getTransitionProperties() {
        return impl.getTransitionProperties();
    }

    @Override
    public String toString() {
        return impl.toString();
    }

    // Fans each impl event out to every added listener in insertion order, passing host instead of
    // the Transition2 that fired.
    class TransitionListenerList implements Transition2.TransitionImplListener {
        /**
         * Duplicates are allowed, and remove takes out only the first matching entry, as
         * ArrayList.remove(Object) does.
         */
        private final ArrayList<TransitionListener> items = new ArrayList<>();

        public void add(TransitionListener l) {
            items.add(l);
        }

        @Override
        public void onTransitionStart(Transition2 transition) {
            for (TransitionListener l : items) {
                // Listeners see host, not the firing transition, as the event source.
                l.onTransitionStart(host);
            }
        }

        public boolean isListenersEmpty() {
            return items.isEmpty();
        }

        public void remove(TransitionListener l) {
            items.remove(l);
        }

        @Override
        public void onTransitionEnd(Transition2 transition) {
            for (TransitionListener l : items) {
                l.onTransitionEnd(host);
            }
        }

        @Override
        public void onTransitionCancel(Transition2 transition) {
            for (TransitionListener l : items) {
                l.onTransitionCancel(host);
            }
        }

        @Override
        public void onTransitionPause(Transition2 transition) {
            for (TransitionListener l : items) {
                l.onTransitionPause(host);
            }
        }

        @Override
        public void onTransitionResume(Transition2 transition) {
            for (TransitionListener l : items) {
                l.onTransitionResume(host);
            }
        }
    }

    // Turns a TransitionImpl into a Transition2 by forwarding the capture and animator methods to
    // it; all other Transition2 behavior comes from the base class.
    static class TransitionWrapper extends Transition2 {
        private TransitionImpl wrapped;

        public TransitionWrapper(TransitionImpl impl) {
            this.wrapped = impl;
        }

        @Override
        public Animator createAnimator(ViewGroup sceneRoot, TransitionValues2 startValues,
                                       TransitionValues2 endValues) {
            return wrapped.createAnimator(sceneRoot, startValues, endValues);
        }

        @Override
        public void captureStartValues(TransitionValues2 transitionValues) {
            wrapped.captureStartValues(transitionValues);
        }

        @Override
        public void captureEndValues(TransitionValues2 transitionValues) {
            wrapped.captureEndValues(transitionValues);
        }
    }
}

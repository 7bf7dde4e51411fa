/*
 * Wraps an Android TransitionSet behind the RowBuilder interface and attaches the set to a given
 * TransitionImpl at construction. The RowBuilder methods delegate to the set's ordering and
 * membership operations. The methods that return a builder return this, so calls can be chained.
 * Both annotations declare that the class needs KitKat.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.transition.TransitionSet;

@RequiresApi(Build.VERSION_CODES.KITKAT)
@TargetApi(Build.VERSION_CODES.KITKAT)
class TransitionSetImpl extends UserRecommendTransition implements RowBuilder {

    private TransitionSet transitionSet = new TransitionSet();

    public TransitionSetImpl(TransitionImpl attachTarget) {
        // The attach happens in the constructor, so the set is linked to its target before any
        // other method can run.
        attach(attachTarget, this.transitionSet);
    }


    @Override
    public RowBuilder setSpacing(int i) {
        return setOrdering(i);
    }

    public TransitionSetImpl addTransition(SceneTransition2 transition) {
        // Only transitions whose runtime type is UserRecommendTransition are accepted. Any other
        // SceneTransition2 throws ClassCastException before the set changes.
        this.transitionSet.addTransition(((UserRecommendTransition) transition).transition);
        return this;
    }

    public TransitionSetImpl removeTransition(SceneTransition2 transition) {
        this.transitionSet.removeTransition(((UserRecommendTransition) transition).transition);
        return this;
    }

    @Override
    public RowBuilder appendItem(SceneTransition2 sceneTransition) {
        return removeTransition(sceneTransition);
    }

    public TransitionSetImpl setOrdering(int i) {
        this.transitionSet.setOrdering(i);
        return this;
    }

    @Override
    public RowBuilder prependItem(SceneTransition2 sceneTransition) {
        return addTransition(sceneTransition);
    }

    @Override
    public int getCount() {
        return this.transitionSet.getOrdering();
    }
}

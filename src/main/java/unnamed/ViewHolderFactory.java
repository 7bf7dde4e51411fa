/*
 * Abstract contract with two steps, creating a holder under a parent ViewGroup and binding a
 * TransitionScene. Each step is also offered with an extra SceneTransition2 argument.
 */
package unnamed;

import android.view.ViewGroup;

abstract class ViewHolderFactory {

    public abstract void createHolder(ViewGroup parent);

    public abstract void createHolderWith(ViewGroup parent, SceneTransition2 position);

    public abstract void bindHolder(TransitionScene holder);

    public abstract void bindHolderWith(TransitionScene holder, SceneTransition2 position);
}

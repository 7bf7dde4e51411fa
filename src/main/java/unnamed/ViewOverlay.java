/*
 * Abstract, package-private overlay contract. Subclasses attach to a parent ViewGroup, optionally
 * with supplied content, and accept Runnable hooks set for enter and exit.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

abstract class ViewOverlay {

    abstract public void show(final ViewGroup parent);

    abstract public void showWithContent(ViewGroup parent, View content);

    abstract public void setEnterAction(Runnable next);

    abstract public void dismiss();

    abstract public void setExitAction(Runnable next);

    abstract public void enter();

    abstract public ViewGroup getContainer();
}

/*
 * Abstract factory that builds a SceneWrapper from a host layout, a layout resource id and a
 * context.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

abstract class TransitionHolderFactory {
    public abstract SceneWrapper createHolder(ViewGroup hostLayout, int layoutResId, Context context);
}

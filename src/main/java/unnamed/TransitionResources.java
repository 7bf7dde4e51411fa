/*
 * Copies two R.id values into static final ints of the nested Ids class.
 */
package unnamed;

import com.torrelin.eshop.R;

public final class TransitionResources {
    public static final class Ids {
        public static final int transition_current_scene;
        public static final int transition_scene_layoutid_cache;

        static {
            transition_current_scene = R.id.transition_current_scene;
            transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
        }
    }
}

package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;

/**
 * These annotations mark createHolder's code as needing API level 14 or higher.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ViewHolderFactoryCompat extends TransitionHolderFactory {

    @Override
    public ViewOverlay createHolder(ViewGroup sceneRoot, int layoutId, Context context) {
        LegacyViewOverlay holder = new LegacyViewOverlay();
        // The scene is looked up from sceneRoot, layoutId and context and stored on the holder
        // before it is returned, so callers receive it already populated.
        holder.overlay = SceneHolder.getSceneForLayout(sceneRoot, layoutId, context);
        return holder;
    }

}

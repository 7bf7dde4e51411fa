/*
 * Transition for API 23 and up whose removeTarget drops the id from the wrapped transition and
 * returns itself for chaining.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;

@TargetApi(23)
@RequiresApi(23)
class TargetRemovingTransition extends UserRecommendTransition {
    TargetRemovingTransition() {
    }

    @Override
    public SceneTransition2 removeTarget(int id) {
        this.transition.removeTarget(id);
        return this;
    }
}

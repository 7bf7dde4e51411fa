/*
 * Transition delegate for API 14 and up that sets itself up with a SwitchState and passes
 * selection changes on to it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;

@TargetApi(14)
@RequiresApi(14)
class CompatSwitchDelegate extends TransitionCompat implements SelectionListener{
    public CompatSwitchDelegate(TransitionImpl impl) {
        // Each delegate gets its own new SwitchState.
        setup(impl, new SwitchState());
    }

    @Override
    public void onSelectionChanged(boolean isSelect) {
        ((SwitchState) impl).onSelectionChanged(isSelect);
    }
}

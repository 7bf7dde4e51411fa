/*
 * ChangeBounds-based transition whose resize-clip flag follows the selection state passed to
 * onSelectionChanged.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.transition.ChangeBounds;

@TargetApi(19)
@RequiresApi(19)
class ResizeClipTransition extends UserRecommendTransition implements SelectionListener {
	/**
	 * onSelectionChanged later casts this.transition to ChangeBounds, which holds if init stores
	 * this object there.
	 */
	public ResizeClipTransition(TransitionImpl transitionImpl) {
		init(transitionImpl, new ChangeBounds());
	}

	@Override
	public void onSelectionChanged(boolean isSelected) {
		((ChangeBounds) this.transition).setResizeClip(isSelected);
	}
}

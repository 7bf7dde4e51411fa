/*
 * Rx Action0 holding one gesture-setup fragment listener; calling it runs the static
 * GestureSetFragmentListener.finishSetup on that listener, so it can serve as the onFinish
 * argument of GestureSetPresenter.setGesturePwd.
 */
package unnamed;

import com.b2c1919.app.ui.settings.fragment.GestureSetFragmentListener;

import rx.functions.Action0;

public final class GestureSetCallback implements Action0 {
    private final GestureSetFragmentListener listener;

    private GestureSetCallback(GestureSetFragmentListener listener) {
        this.listener = listener;
    }

    public static Action0 create(GestureSetFragmentListener listener) {
        return new GestureSetCallback(listener);
    }

    private static Action0 createPrivate(GestureSetFragmentListener listener) {
        return new GestureSetCallback(listener);
    }

    @Override
    public void call() {
        GestureSetFragmentListener.finishSetup(listener);
    }
}

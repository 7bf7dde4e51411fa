package unnamed;

import android.view.View;

import com.b2c1919.app.ui.login.GestureLoginFragment;

/**
 * Binds one fragment and forwards it, together with the clicked view, to
 * GestureLoginFragment.onCloseClick on each click, despite the retry name.
 */
public final class GestureLoginRetryClickListener implements View.OnClickListener {
    private final GestureLoginFragment fragment;

    private GestureLoginRetryClickListener(GestureLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener of(GestureLoginFragment fragment) {
        return new GestureLoginRetryClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View t) {
        GestureLoginFragment.onCloseClick(this.fragment, t);
    }
}

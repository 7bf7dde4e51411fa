package unnamed;

import android.view.View;

import com.b2c1919.app.ui.login.GestureLoginFragment;

/**
 * Binds one fragment and forwards it, together with the clicked view, to
 * GestureLoginFragment.onBackClick on each click.
 */
public final class GestureLoginClickListener implements View.OnClickListener {
    private final GestureLoginFragment fragment;

    private GestureLoginClickListener(GestureLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener of(GestureLoginFragment fragment) {
        return new GestureLoginClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View t) {
        GestureLoginFragment.onBackClick(this.fragment, t);
    }
}

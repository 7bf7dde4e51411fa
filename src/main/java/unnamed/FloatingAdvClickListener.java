/*
 * Click listener holding a FloatingAdvFragment; a click calls the static
 * FloatingAdvFragment.handleClose with that fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.adv.FloatingAdvFragment;

public final class FloatingAdvClickListener implements View.OnClickListener {
    private final FloatingAdvFragment fragment;

    private FloatingAdvClickListener(FloatingAdvFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener per call, and each one keeps a strong reference to its fragment.
     */
    public static View.OnClickListener create(FloatingAdvFragment fragment) {
        return new FloatingAdvClickListener(fragment);
    }

    private static View.OnClickListener newInstance(FloatingAdvFragment fragment) {
        return new FloatingAdvClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        FloatingAdvFragment.handleClose(this.fragment, v);
    }
}

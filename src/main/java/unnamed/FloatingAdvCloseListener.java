/*
 * Click listener holding a FloatingAdvFragment; a click calls the static
 * FloatingAdvFragment.handleAdClick with that fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.adv.FloatingAdvFragment;

public final class FloatingAdvCloseListener implements View.OnClickListener {
    private final FloatingAdvFragment fragment;

    private FloatingAdvCloseListener(FloatingAdvFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FloatingAdvFragment fragment) {
        return new FloatingAdvCloseListener(fragment);
    }

    private static View.OnClickListener newInstance(FloatingAdvFragment fragment) {
        return new FloatingAdvCloseListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The fragment passed is the one captured at creation, whichever view was clicked.
        FloatingAdvFragment.handleAdClick(this.fragment, v);
    }
}

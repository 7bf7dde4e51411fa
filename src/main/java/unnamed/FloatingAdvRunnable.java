/*
 * Runnable that calls the static FloatingAdvFragment.dimBackground on the view captured at
 * creation. It can be posted to run later against that same view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.adv.FloatingAdvFragment;

public final class FloatingAdvRunnable implements Runnable {
    private final View view;

    private FloatingAdvRunnable(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new FloatingAdvRunnable(view);
    }

    private static Runnable newInstance(View view) {
        return new FloatingAdvRunnable(view);
    }

    @Override
    public void run() {
        FloatingAdvFragment.dimBackground(this.view);
    }
}

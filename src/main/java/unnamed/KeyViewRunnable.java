/*
 * Runnable that holds one view, and no fragment, and passes that view to
 * FilterKeyFragment.dimBackground when run.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.category.filter.FilterKeyFragment;

public final class KeyViewRunnable implements Runnable {
    private final View view;

    private KeyViewRunnable(View view) {
        this.view = view;
    }

    public static Runnable of(View view) {
        return new KeyViewRunnable(view);
    }

    @Override
    public void run() {
        FilterKeyFragment.dimBackground(view);
    }
}

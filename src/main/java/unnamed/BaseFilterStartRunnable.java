/*
 * When run, this Runnable passes its captured fragment to the static
 * BaseFilterFragment.dimBackgroundAction. It lets that call be queued wherever a Runnable is
 * accepted.
 */
package unnamed;

import com.b2c1919.app.ui.drink.filter.BaseFilterFragment;

public final class BaseFilterStartRunnable implements Runnable {
    private final BaseFilterFragment fragment;

    private BaseFilterStartRunnable(BaseFilterFragment fragment) {
        this.fragment = fragment;;
    }

    public static Runnable create(BaseFilterFragment fragment) {
        // The fragment is stored in a final field, so one instance always acts on the fragment
        // given here.
        return new BaseFilterStartRunnable(fragment);
    }

    private static Runnable createInstance(BaseFilterFragment fragment) {
        return new BaseFilterStartRunnable(fragment);
    }

    @Override
    public void run() {
        BaseFilterFragment.dimBackgroundAction(fragment);
    }
}

/*
 * When run, this Runnable passes the fragment it captured at creation to the static
 * BaseFilterFragment.dimBackgroundLaterAction. A fragment can hand that call to any API that takes
 * a Runnable.
 */
package unnamed;

import com.b2c1919.app.ui.drink.filter.BaseFilterFragment;

public final class BaseFilterEndRunnable implements Runnable {
    private final BaseFilterFragment fragment;

    private BaseFilterEndRunnable(BaseFilterFragment fragment) {
        this.fragment = fragment;;
    }

    /**
     * This is the public factory. The constructor is private, so every instance holds the fragment
     * given here.
     */
    public static Runnable create(BaseFilterFragment fragment) {
        return new BaseFilterEndRunnable(fragment);
    }

    private static Runnable createInstance(BaseFilterFragment fragment) {
        return new BaseFilterEndRunnable(fragment);
    }

    @Override
    public void run() {
        BaseFilterFragment.dimBackgroundLaterAction(fragment);
    }
}

/*
 * Runnable bound to a FragmentTabsActivity; its run calls the static
 * FragmentTabsActivity.resetBackPressed on that activity.
 */
package unnamed;

import com.b2c1919.app.ui.home.FragmentTabsActivity;

public final class FragmentTabsActivityRunnable implements Runnable {
    private final FragmentTabsActivity activity;

    private FragmentTabsActivityRunnable(FragmentTabsActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity stays strongly referenced for as long as the runnable is held, including while
     * a post is still pending.
     */
    public static Runnable create(FragmentTabsActivity activity) {
        return new FragmentTabsActivityRunnable(activity);
    }

    private static Runnable newInstance(FragmentTabsActivity activity) {
        return new FragmentTabsActivityRunnable(activity);
    }

    @Override
    public void run() {
        FragmentTabsActivity.resetBackPressed(this.activity);
    }
}

/*
 * TabHost listener that passes each new tab id, together with the activity captured at creation,
 * to the static FragmentTabsActivity.saveCurrentTab.
 */
package unnamed;

import android.widget.TabHost;

import com.b2c1919.app.ui.home.FragmentTabsActivity;

public final class FragmentTabsTabChangeListener implements TabHost.OnTabChangeListener {
    private final FragmentTabsActivity activity;

    private FragmentTabsTabChangeListener(FragmentTabsActivity activity) {
        this.activity = activity;
    }

    public static TabHost.OnTabChangeListener create(FragmentTabsActivity activity) {
        return new FragmentTabsTabChangeListener(activity);
    }

    private static TabHost.OnTabChangeListener newInstance(FragmentTabsActivity activity) {
        return new FragmentTabsTabChangeListener(activity);
    }

    @Override
    public void onTabChanged(String tabId) {
        // tabId is the string the TabHost reports for the tab that has just become current, passed
        // on unchanged.
        FragmentTabsActivity.saveCurrentTab(this.activity, tabId);
    }
}

/*
 * Sidebar listener that passes each touched letter, together with the captured key fragment, to
 * the static filterByLetterFrom.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterKeyFragment;
import com.b2c1919.app.widget.Sidebar;

public final class KeySidebarListener implements Sidebar.OnTouchingLetterChangedListener {
    private final FilterKeyFragment fragment;

    private KeySidebarListener(FilterKeyFragment fragment) {
        this.fragment = fragment;
    }

    public static Sidebar.OnTouchingLetterChangedListener of(FilterKeyFragment fragment) {
        return new KeySidebarListener(fragment);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        FilterKeyFragment.filterByLetterFrom(fragment, s);
    }
}

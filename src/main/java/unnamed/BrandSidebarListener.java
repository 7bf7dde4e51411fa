/*
 * Sidebar listener that passes each touched letter, together with the captured brand fragment, to
 * the static filterByLetterFrom.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterBrandFragment;
import com.b2c1919.app.widget.Sidebar;

public final class BrandSidebarListener implements Sidebar.OnTouchingLetterChangedListener {
    private final FilterBrandFragment fragment;

    private BrandSidebarListener(FilterBrandFragment fragment) {
        this.fragment = fragment;
    }

    public static Sidebar.OnTouchingLetterChangedListener of(FilterBrandFragment fragment) {
        return new BrandSidebarListener(fragment);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        FilterBrandFragment.filterByLetterFrom(fragment, s);
    }
}

/*
 * Pager listener bound to one DrinkViewHolder; each page change passes the holder plus the old and
 * new page positions to DrinkViewHolder.selectMarkerFor.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkViewHolder;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public final class DrinkPageChangeListener implements RecyclerViewPager.OnPageChangedListener {
    private final DrinkViewHolder holder;

    private DrinkPageChangeListener(DrinkViewHolder holder) {
        this.holder = holder;
    }

    public static RecyclerViewPager.OnPageChangedListener create(DrinkViewHolder holder) {
        return new DrinkPageChangeListener(holder);
    }

    /**
     * Both positions are passed on exactly as the pager reports them.
     */
    @Override public void OnPageChanged(int oldP, int newP) {
        DrinkViewHolder.selectMarkerFor(holder, oldP, newP);
    }
}

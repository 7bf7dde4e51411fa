/*
 * Adapts the scroll widget's item-click callback to one fragment: each click forwards the clicked
 * message string, unchanged, to the fragment's static handler together with the captured fragment.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;
import com.b2c1919.app.widget.VerticalScrollView;

public final class CityItemClickListener implements VerticalScrollView.OnItemClickListener {
    private final NewDrinkFragment fragment;

    private CityItemClickListener(NewDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static VerticalScrollView.OnItemClickListener create(NewDrinkFragment fragment) {
        return new CityItemClickListener(fragment);
    }

    @Override public void onClick(final String message) {
        NewDrinkFragment.onMessageClickedFor(fragment, message);
    }
}

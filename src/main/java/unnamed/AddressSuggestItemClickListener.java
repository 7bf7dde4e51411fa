/*
 * Click listener for a suggestion list. It keeps the fragment and item list given at creation and
 * passes them to AddressAddFragment.forwardItemClick, together with the adapter view, clicked
 * view, position and row id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.b2c1919.app.ui.user.address.AddressAddFragment;

import java.util.List;

public final class AddressSuggestItemClickListener implements AdapterView.OnItemClickListener {
    private final AddressAddFragment fragment;
    /**
     * Only the list reference is stored, so later changes to that list are what the fragment
     * receives on later clicks.
     */
    private final List items;

    private AddressSuggestItemClickListener(AddressAddFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    private static AdapterView.OnItemClickListener createInstance(AddressAddFragment fragment, List items) {
        return new AddressSuggestItemClickListener(fragment, items);
    }

    public static AdapterView.OnItemClickListener create(AddressAddFragment fragment, List items) {
        return createInstance(fragment, items);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        AddressAddFragment.forwardItemClick(fragment, items, parent, view, position, id);
    }
}

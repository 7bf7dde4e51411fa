/*
 * Turns an AdapterView item click into a call to AddressAddFragment.bridgeSelectSuggestion,
 * forwarding the captured fragment and list along with all four click arguments: the adapter view,
 * the clicked view, position i and row id j. The list is the object given at creation, so later
 * changes to the contents of that list are seen, but a list swapped in elsewhere is not.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.b2c1919.app.ui.drink.order.address.AddressAddFragment;

import java.util.List;

public final class AddFragmentItemClickListener implements AdapterView.OnItemClickListener {
    private final AddressAddFragment fragment;
    private final List list;

    private AddFragmentItemClickListener(AddressAddFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    public static AdapterView.OnItemClickListener create(AddressAddFragment fragment, List list) {
        return new AddFragmentItemClickListener(fragment, list);
    }

    private static AdapterView.OnItemClickListener createInstance(AddressAddFragment fragment, List list) {
        return new AddFragmentItemClickListener(fragment, list);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AddressAddFragment.bridgeSelectSuggestion(this.fragment, this.list, adapterView, view, i, j);
    }
}

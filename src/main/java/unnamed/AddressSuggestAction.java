/*
 * Turns each emitted search string into a call to AddressAddFragment.forwardSearch. It supplies
 * the fragment and the SuggestionSearch object, both fixed at creation, so every query from the
 * stream goes through the same search instance.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressAddFragment;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import rx.functions.Action1;

public final class AddressSuggestAction implements Action1 {
    private final AddressAddFragment fragment;
    private final SuggestionSearch search;

    private AddressSuggestAction(AddressAddFragment fragment, SuggestionSearch search) {
        this.fragment = fragment;
        this.search = search;
    }

    private static Action1 createInstance(AddressAddFragment fragment, SuggestionSearch search) {
        return new AddressSuggestAction(fragment, search);
    }

    public static Action1 create(AddressAddFragment fragment, SuggestionSearch search) {
        return createInstance(fragment, search);
    }

    @Override
    public void call(Object text) {
        // Each emitted value must be a String. The search object is reused for every value, not
        // recreated.
        AddressAddFragment.forwardSearch(fragment, search, (String) text);
    }
}

/*
 * Receives suggestion results from the map search library's callback. It forwards each
 * SuggestionResult, with the fragment held since creation, to
 * AddressAddFragment.forwardSuggestionResult.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressAddFragment;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;

public final class AddressSuggestResultListener implements OnGetSuggestionResultListener {
    private final AddressAddFragment fragment;

    private AddressSuggestResultListener(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    private static OnGetSuggestionResultListener createInstance(AddressAddFragment fragment) {
        return new AddressSuggestResultListener(fragment);
    }

    public static OnGetSuggestionResultListener create(AddressAddFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // The result is passed on exactly as delivered; this listener adds no checks of its own,
        // so a null or failed result goes straight to the fragment.
        AddressAddFragment.forwardSuggestionResult(fragment, result);
    }
}

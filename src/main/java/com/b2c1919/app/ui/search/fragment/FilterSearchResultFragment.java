/*
 * Search-result screen whose search button, instead of searching in place, opens a new
 * SearchResultActivity in overlay mode for the typed keyword. Before it does, it closes the drawer
 * or hides whichever hint or overlay child fragment is showing.
 */
package com.b2c1919.app.ui.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.event.SearchSuggestClickEvent;
import com.b2c1919.app.ui.search.SearchResultActivity;
import com.biz.util.RxUtil;
import com.biz.util.Utils;

public class FilterSearchResultFragment extends BaseSearchResultFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindUi(RxUtil.click(searchButton), o -> openFilterDrawer(o));
        return view;
    }

    /**
     * Runs only for a non-empty keyword that passes Utils.checkStrZnNumEnPunctuation. At most one
     * of the three branches runs, and in every case the new activity is then started.
     */
    private void openFilterDrawer(Object o) {
        hideKeyboard();
        String key = searchEdit.getText().toString();
        if (!TextUtils.isEmpty(key) && Utils.checkStrZnNumEnPunctuation(getActivity(), key)) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawers();
            } else if (hintFragment != null && hintFragment.isVisible()) {
                // The filter bar stays hidden while the list shows the empty-result adapter and is
                // shown otherwise.
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof SearchEmptyAdapter) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
                searchEdit.clearFocus();
                hideKeyboard();
                getChildFragmentManager()
                        .beginTransaction()
                        .hide(hintFragment)
                        .commitAllowingStateLoss();
            } else if (overlayFragment != null && overlayFragment.isVisible() && !this.isHidden()) {
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof SearchEmptyAdapter) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
                searchEdit.clearFocus();
                hideKeyboard();
                getChildFragmentManager()
                        .beginTransaction()
                        .hide(overlayFragment)
                        .commitAllowingStateLoss();
            }
            // KEY_BOOLEAN_OVERLAY true marks the new activity as an overlay, and KEY_KEY carries
            // the keyword.
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            intent.putExtra("KEY_BOOLEAN_OVERLAY", true);
            intent.putExtra("KEY_KEY", key);
            startActivity(intent);
        }
    }

    @Override
    public void onEventMainThread(SearchSuggestClickEvent event) {
        // Reacts only when the event's isSearch flag is false: it backs out of the current screen,
        // then opens an overlay result activity for the suggested key.
        if (event != null && !event.isSearch) {
            onBackPressed();
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            intent.putExtra("KEY_BOOLEAN_OVERLAY", true);
            intent.putExtra("KEY_KEY", event.key);
            startActivity(intent);
        }
    }
}

/*
 * Hosts a single search fragment, choosing SearchResultFragment in overlay mode and
 * FilterSearchResultFragment otherwise, depending on how the activity was launched.
 */
package com.b2c1919.app.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.search.fragment.FilterSearchResultFragment;
import com.b2c1919.app.ui.search.fragment.SearchResultFragment;

import unnamed.SearchPresenter;

public class SearchResultActivity extends BaseActivity {

    private boolean overlayMode = false;

    protected SearchPresenter viewModel;

    public SearchPresenter getViewModel() {
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlayMode = getIntent().getBooleanExtra("KEY_BOOLEAN_OVERLAY", false);

        // A data URI whose path starts with /b2c1919/search forces overlay mode even when the
        // extra is absent or false; for example, the path /b2c1919/search/list selects
        // SearchResultFragment.
        if (getIntent().getData() != null && getIntent().getData().getPath().startsWith("/b2c1919/search")) {
            overlayMode = true;
        }

        // The presenter is created before the fragment transaction, so getViewModel returns it by
        // the time the fragment is attached.
        viewModel = new SearchPresenter(this);

        // Fragments are added only on first creation, because after recreation the fragment
        // manager restores the one already added and adding again would stack a duplicate.
        if (savedInstanceState == null && overlayMode) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, new SearchResultFragment(), SearchResultFragment.class.getName())
                    .commitAllowingStateLoss();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, new FilterSearchResultFragment(), FilterSearchResultFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }
}

/*
 * Suggestion list shown while the user types a search. SearchSuggestEvent replaces its rows, and
 * tapping a row hides the keyboard, records the text in search history, and posts
 * SearchSuggestClickEvent with the host activity's overlay flag.
 */
package com.b2c1919.app.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.event.SearchSuggestClickEvent;
import com.b2c1919.app.event.SearchSuggestEvent;
import com.b2c1919.app.model.SearchHisModel;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.biz.http.R;
import com.biz.util.Utils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

public class SearchHintFragment extends BaseEventFragment {
    HintAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is built in code rather than inflated; -1 is MATCH_PARENT for both width and
        // height.
        RecyclerView view = new RecyclerView(getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        view.setBackgroundResource(R.color.color_background);
        adapter = new HintAdapter();
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        view.setAdapter(adapter);
        // The adapter supplies both margins and color, and showLastDivider draws a line under the
        // final row too.
        view.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .marginProvider(adapter)
                .colorProvider(adapter)
                .showLastDivider()
                .build());
        return view;
    }

    public void onEventMainThread(SearchSuggestEvent event) {
        // Null events or lists are ignored, and so are events that arrive before onCreateView has
        // created the adapter.
        if (event != null && event.list != null) {
            if (adapter != null) {
                adapter.setItems(event.list);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Renders each suggestion string in a settings-style row and also acts as the divider
     * decoration's color and margin provider.
     */
    public class HintAdapter extends BaseRecyclerViewAdapter<String> implements FlexibleDividerDecoration.ColorProvider, HorizontalDividerItemDecoration.MarginProvider {

        HintAdapter() {
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = createItemView(com.torrelin.eshop.R.layout.item_settings_layout, parent);
            return new SettingsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
            viewHolder.titleView.setText((CharSequence) getItem2(position));
            viewHolder.itemView.setOnClickListener(v -> onHintClick(position, v));
        }

        /**
         * The text is read again at click time from the position captured during bind.
         */
        private void onHintClick(int position, View v) {
            SearchHintFragment.this.hideKeyboard();
            SearchHisModel.addSearchHis((String) getItem2(position));
            EventBus.getDefault().post(new SearchSuggestClickEvent((String) getItem2(position),
                    getBaseActivity().getIntent().getBooleanExtra("KEY_BOOLEAN_OVERLAY", false)));
        }

        @Override
        public int dividerLeftMargin(int position, RecyclerView parent) {
            // Dividers are inset 16dp on the left and run to the right edge.
            return Utils.dip2px(16);
        }

        @Override
        public int dividerRightMargin(int position, RecyclerView parent) {
            return 0;
        }

        @Override
        public int dividerColor(int position, RecyclerView parent) {
            return SearchHintFragment.this.getColor(R.color.color_divider);
        }
    }

}

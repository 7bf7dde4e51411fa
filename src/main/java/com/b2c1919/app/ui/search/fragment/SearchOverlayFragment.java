/*
 * Shows the search overlay as a two-column grid: full-width header rows for hot keywords, search
 * history, a clear-history button and a recommend title, followed by recommended products. The
 * presenter loads history, hot items and recommendations on separate callbacks. Each callback
 * fills the adapter and then updates headerCount, so product binding and the grid decoration both
 * start after the headers. Tapping a keyword saves it to history through the presenter, reloads
 * history and posts a SearchSuggestClickEvent on EventBus. The header rows that appear at each
 * position depend on which of the three lists are non-empty.
 */
package com.b2c1919.app.ui.search.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.event.SearchSuggestClickEvent;
import com.b2c1919.app.model.entity.HotInfo;
import com.b2c1919.app.ui.adapter.GridOffsetsItemDecoration;
import com.b2c1919.app.ui.adapter.ProductGridAdapter;
import com.b2c1919.app.ui.adapter.TextAdapter;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.biz.widget.ExpandGridView;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.SearchPresenter2;
import unnamed.BackPressListener;

public class SearchOverlayFragment extends BaseFragment implements BackPressListener {

    /**
     * Adapter that puts a variable block of header rows in front of the product rows from
     * ProductGridAdapter. headerCount is set in getItemCount and then used to turn an adapter
     * position into a product index.
     */
    public class SearchOverlayAdapter extends ProductGridAdapter {

        private static final int TYPE_HOT_LIST = 3;

        private static final int TYPE_HISTORY_LIST = 4;

        private static final int TYPE_HOT_TITLE = 7;

        private static final int TYPE_HISTORY_TITLE = 8;

        /**
         * Upper bound of six headers when all lists are filled: hot title, hot list, history
         * title, history list, clear button and recommend title.
         */
        public int maxHeaderCount = 6;
        public int headerCount;
        public List<String> historyList = Lists.newArrayList();
        public List<HotInfo> hotInfoList = Lists.newArrayList();
        /**
         * Points to the adapter of the most recently created hot-list grid, so setHotInfoItems can
         * push new items into a view that is already on screen.
         */
        private TextAdapter hotAdapter;

        protected SearchOverlayAdapter(Context context) {
            super(context);
        }

        /**
         * Called after the presenter deletes all history; the empty list makes getItemCount drop
         * the three history header rows.
         */
        public void clearHistory(){
            this.historyList.clear();
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder;
            if (viewType == TYPE_HOT_TITLE) {
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(parent.getContext(), 30)));
                textView.setText(getString2(R.string.text_hot_key));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setBackgroundColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(Utils.dip2px(parent.getContext(), 16), 0, 0, 0);
                textView.setTextColor(getColor2(R.color.color_999999));
                holder = new BaseViewHolder(textView);
            } else if (viewType == TYPE_HOT_LIST) {
                ExpandGridView grid = new ExpandGridView(parent.getContext());
                grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                grid.setNumColumns(4);
                // A new TextAdapter replaces the field each time a hot-list holder is created, and
                // the current hotInfoList is copied in straight away.
                hotAdapter = new TextAdapter(parent.getContext());
                // Hot-item clicks go through onHistoryClick, which treats the clicked view's tag
                // as the keyword.
                hotAdapter.setClickListener(this::onHistoryClick);
                grid.setAdapter(hotAdapter);
                if(hotInfoList != null){
                    hotAdapter.setItems(hotInfoList);
                }
                grid.setPadding(Utils.dip2px(16), 0,Utils.dip2px(16), Utils.dip2px(8));
                grid.setVerticalSpacing(Utils.dip2px(8));
                grid.setHorizontalSpacing(Utils.dip2px(8));
                grid.setBackgroundColor(Color.WHITE);
                holder = new BaseViewHolder(grid);
            } else if (viewType == TYPE_HISTORY_TITLE) {
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(parent.getContext(), 30)));
                textView.setText(getString2(R.string.text_search_history));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(Utils.dip2px(parent.getContext(), 16), 0, 0, 0);
                textView.setTextColor(getColor2(R.color.color_999999));
                holder = new BaseViewHolder(textView);
            } else if (viewType == TYPE_HISTORY_LIST) {
                LinearLayout container = new LinearLayout(parent.getContext());
                container.setBackgroundColor(Color.WHITE);
                container.setOrientation(LinearLayout.VERTICAL);
                container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
                container.setDividerDrawable(getResources().getDrawable(R.drawable.divider_eee_2px));

                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(Utils.dip2px(parent.getContext(), 16), 0, Utils.dip2px(parent.getContext(), 16), 0);

                container.setLayoutParams(params);
                // History rows are created for the current list and matched to its size on each
                // bind. Each row's tag stores its index, which binding reads back.
                for (int i = 0; i < historyList.size(); i++) {
                    View textView = createItemView(R.layout.item_search_text_history_layout, parent);
                    textView.setTag(i);
                    container.addView(textView);
                }
                holder = new BaseViewHolder(container);
            } else if (viewType == 2) {
                View clearView = createItemView(R.layout.item_search_text_history_layout, parent);
                TextView titleView = (TextView) clearView.findViewById(R.id.title);
                titleView.setText(R.string.text_clear_history);
                titleView.setCompoundDrawables(null, null, null, null);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                titleView.setTextColor(SearchOverlayFragment.this.getColor(com.biz.http.R.color.color_929292));
                titleView.setOnClickListener(this::onClearHistoryClick);
                holder = new BaseViewHolder(clearView);
            } else if (viewType == 1) {
                LinearLayout linearLayout = new LinearLayout(parent.getContext());
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LayoutInflater.from(parent.getContext()).inflate(R.layout.include_recommend_layout, linearLayout, true);
                holder = new BaseViewHolder(linearLayout);
            } else {
                holder = super.createProductViewHolder(parent, viewType);
            }
            return holder;

        }

        private void onClearHistoryClick(View view) {
            // clearHistory runs as the presenter's callback, so the local list empties only after
            // the presenter has done its delete.
            presenter.deleteAllSearchHis(this::clearHistory);
        }

        private void onHistoryClick(View v) {
            // Casts the tag to String; a non-String tag would throw ClassCastException.
            search((String) v.getTag());
        }

        private void onKeywordClick(String keywork, View view) {
            search(keywork);
        }

        /**
         * Binds the history block and product cells only. Title, hot-list, clear and recommend
         * rows are filled when their holders are created.
         */
        @Override
        public void bindProductViewHolder(BaseViewHolder holder, int position) {
            // Rows are first added or removed to match historyList, then each is filled from
            // historyList at its tag index.
            if (getItemViewType(position) == TYPE_HISTORY_LIST) {
                LinearLayout layout = (LinearLayout) holder.itemView;
                // Example: history has 3 entries and the container holds 5 rows, so the last two
                // are removed. With only 1 row, rows tagged 1 and 2 are added instead.
                while (layout.getChildCount() > historyList.size()) {
                    layout.removeViewAt(layout.getChildCount() - 1);
                }
                while (layout.getChildCount() < historyList.size()) {
                    View rowView = createItemView(R.layout.item_search_text_history_layout, layout);
                    // The child count before addView is the index the new row will take, so the
                    // tag matches its position.
                    rowView.setTag(layout.getChildCount());
                    layout.addView(rowView);
                }
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View view = layout.getChildAt(i);
                    Object tag = view.getTag();
                    if (tag != null) {
                        try {
                            Integer num = Utils.getInteger(tag.toString());
                            String title = historyList.get(num);

                            TextView titleView = (TextView) view.findViewById(R.id.title);
                            titleView.setText(title);
                            titleView.setOnClickListener((v)->onKeywordClick(title,v));
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (getItemViewType(position) == 0) {
                // Product positions come after the headers. With headerCount 6, adapter position 6
                // binds product 0.
                super.bindProductViewHolder(holder, position - headerCount);
            }
        }

        public void setHistoryItems(List<String> items) {
            this.historyList.clear();
            this.historyList.addAll(items);
            notifyDataSetChanged();
        }

        public void setHotInfoItems(List<HotInfo> items) {
            this.hotInfoList.clear();
            this.hotInfoList.addAll(items);
            if(hotAdapter != null) {
                hotAdapter.setItems(hotInfoList);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // header rows: hot title and list, history title, list and clear button, recommend title
            headerCount = maxHeaderCount;
            if (hotInfoList == null || hotInfoList.size() == 0) {
                headerCount -= 2;
            }
            if (historyList == null || historyList.size() == 0) {
                headerCount -= 3;
            }
            if(super.getItemCount() == 0){
                headerCount -= 1;
            }
            return super.getItemCount() + headerCount;
        }

        @Override
        public int getItemViewType(int position) {
            int productItemCount = super.getItemCount();
            int hotTextListCount = hotInfoList == null ? 0 : hotInfoList.size();
            int historyTextListCount = historyList == null ? 0 : historyList.size();
            if(position == 0 && hotTextListCount > 0){
                return TYPE_HOT_TITLE;
            }else if (position == 1 && hotTextListCount > 0) {
                return TYPE_HOT_LIST;
            }else if (hotTextListCount > 0 && historyTextListCount > 0 && position == 2) {//历史标题
                return TYPE_HISTORY_TITLE;
            } else if (hotTextListCount > 0 && historyTextListCount > 0 && position == 3) {//列表
                return TYPE_HISTORY_LIST;
            } else if (hotTextListCount == 0 && position == 0 && historyTextListCount > 0) {//历史标题
                return TYPE_HISTORY_TITLE;
            } else if (hotTextListCount == 0 && position == 1 && historyTextListCount > 0) {//历史列表
                return TYPE_HISTORY_LIST;
            } else if (hotTextListCount > 0 && historyTextListCount > 0 && position == 4) {//清除标题
                return 2;
            } else if (hotTextListCount == 0 && historyTextListCount > 0 && position == 2) {
                return 2;
            } else if (hotTextListCount > 0 && historyTextListCount > 0 &&  productItemCount > 0  && position == 5) {//推荐标题
                return 1;
            } else if (hotTextListCount == 0 && historyTextListCount > 0 && productItemCount > 0 && position == 3) {
                return 1;
            } else if (hotTextListCount > 0 && historyTextListCount == 0&& productItemCount > 0 && position == 2) {
                return 1;
            } else if (hotTextListCount == 0 && historyTextListCount == 0  && productItemCount > 0  && position == 0) {//推荐标题
                return 1;
            }
            return super.getItemViewType(position);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindProductViewHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createProductViewHolder(parent, viewType);
        }


    }

    /**
     * When false, onBackPressed returns false and does not consume the back press.
     */
    private boolean backEnabled = true;

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    @Override
    public boolean onBackPressed() {
        // Clears focus from the activity's search field, finishes, plays the left_in/right_out
        // transition and returns true to mark the press as handled.
        if(backEnabled && isVisible()) {
            findViewById(getActivity(), R.id.edit_search).clearFocus();
            finish();
            getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    protected SuperRecyclerView recyclerView;

    protected SearchOverlayAdapter adapter;

    private GridOffsetsItemDecoration itemDecoration;

    private SearchPresenter2 presenter;

    /**
     * Cells of view type 0 take one of the two grid columns; every other type, and every position
     * while no adapter is set, spans both columns.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

        @Override
        public int getSpanSize(int position) {
            if (recyclerView.getAdapter() == null) {
                return 2;
            }
            return (((BaseRecyclerViewAdapter) recyclerView.getAdapter()).getItemViewType(position) == 0)
                    ? 1 : 2;
        }
    };


    public void search(String keywork){
        // The keyword is stored in history first; postSuggestClick runs only from the presenter's
        // completion callback.
        presenter.addSearchHis(keywork, () -> postSuggestClick(keywork));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is created here, before any view exists, so onViewCreated can use it.
        // onHiddenChanged still checks for null.
        presenter = new SearchPresenter2(this);
        initViewModel(presenter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden && presenter != null) {
            // Reloads history each time the fragment is shown again, so keywords added elsewhere
            // appear.
            presenter.loadSearchHis(this::refreshHistoryAndHot);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, container, false);
        recyclerView = (SuperRecyclerView) view.findViewById(com.biz.http.R.id.list);
        recyclerView.addItemDecoration(itemDecoration = (GridOffsetsItemDecoration) GridOffsetsItemDecoration.createDefaultDecoration());
        recyclerView.setBackgroundResource(com.biz.http.R.color.color_background);
        adapter = new SearchOverlayAdapter(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The span lookup reads the adapter through recyclerView, so it relies on the adapter set
        // just above.
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setOnMoreListener(this::fetchData);
        return view;
    }

    /**
     * The position arguments are ignored; each load-more request fetches the next page of
     * recommendations.
     */
    private void fetchData(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        presenter.loadMoreRecommend(this::appendProducts);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Three independent loads; each callback refreshes the adapter and recomputes where the
        // product grid starts.
        presenter.loadSearchHis(this::refreshHistory);
        presenter.checkHotUpdate(this::setHotInfos);
         presenter.refreshRecommend(this::setProducts);
    }

    private void setHistory(List  items) {
        adapter.setHistoryItems(items);
        updateFirstSpanIndex();
    }

    private void setHotInfos(List items) {
        adapter.setHotInfoItems(items);
        updateFirstSpanIndex();
    }

    private void refreshHistory(List items) {
        adapter.setHistoryItems(items);
        updateFirstSpanIndex();
    }

    /**
     * Only the history list is replaced; hot items are left as they are.
     */
    private void refreshHistoryAndHot(List items) {
        adapter.setHistoryItems(items);
        updateFirstSpanIndex();
    }

    /**
     * getItemCount recomputes headerCount for the lists just set; the grid offsets start after it.
     */
    private void updateFirstSpanIndex() {
        adapter.getItemCount();
        itemDecoration.setFirstSpanIndex(adapter.headerCount);
    }

    private void appendProducts(List items) {
        adapter.appendItems(items);
        // Tells the list whether this page returned any items.
        recyclerView.setLoadCount(items.size() > 0);
        recyclerView.showDataView();
    }

    private void setProducts(List items) {
        adapter.setItems(items);
        updateFirstSpanIndex();
        recyclerView.showDataView();
    }

    /**
     * Refreshes the history header and posts the keyword together with the activity intent's
     * KEY_BOOLEAN_OVERLAY flag, which is false when the extra is missing.
     */
    private void postSuggestClick(String keyword){
        presenter.loadSearchHis(this::setHistory);
        EventBus.getDefault().post(new SearchSuggestClickEvent(keyword,getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN_OVERLAY",false)));
    }

    @Override
    public void error(String action) {
        super.error(action);
        // After the base error handling, the list is switched back to its data view.
        recyclerView.showDataView();
    }
}

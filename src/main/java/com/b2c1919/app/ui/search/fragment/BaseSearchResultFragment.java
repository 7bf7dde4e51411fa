/*
 * Runs a product search screen made of a toolbar search box, a two-column result grid, a sort and
 * filter bar, and an end-side drawer that holds the filter list. onCreateView builds the views,
 * adds an overlay fragment and a hint fragment to the same content frame (both hidden), and takes
 * the starting keyword from the activity intent. onViewCreated builds the sort bar and starts the
 * first search unless the overlay was asked for. Every search goes through searchProducts into the
 * shared SearchPresenter, and its callback onProductsLoaded switches the grid between the result
 * adapter and an empty-state adapter of recommendations, rewiring refresh and load-more each time.
 * Keyword, sort and filter changes reach the presenter by pushing values into its listeners, and
 * EventBus events from the child fragments start new searches.
 */
package com.b2c1919.app.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.event.ProductSearchEvent;
import com.b2c1919.app.event.SearchSuggestClickEvent;
import com.b2c1919.app.event.SearchSuggestEvent;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.SearchHisModel;
import com.b2c1919.app.ui.adapter.GridOffsetsItemDecoration;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.TextViewHolder;
import com.b2c1919.app.ui.search.SearchResultActivity;
import com.b2c1919.app.ui.search.SearchResultAdapter;
import com.b2c1919.app.widget.CountEditText;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.DrawableHelper;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;

import unnamed.SearchPresenter;
import unnamed.BackPressListener;

/**
 * Implements BackPressListener so the host can ask this fragment to handle back first;
 * onBackPressed returns false when it dismissed nothing.
 */
public class BaseSearchResultFragment extends BaseEventFragment implements BackPressListener {

    SuperRecyclerView recyclerView;
    CountEditText searchEdit;
    TextView searchButton;
    LinearLayout filterLayout;
    TextViewHolder salesVolumeHolder;
    TextViewHolder priceHolder;
    TextViewHolder filterHolder;
    DrawerLayout drawerLayout;
    SearchResultAdapter resultAdapter;
    SearchOverlayFragment overlayFragment;
    SearchHintFragment hintFragment;
    /**
     * Current price sort direction: each price tap flips it, and applySortKey sets it when the
     * presenter's sort subject emits.
     */
    boolean ascending;
    TextViewHolder emptyHolder;
    private SearchEmptyAdapter emptyAdapter;
    private SearchPresenter searchModel;
    private GridLayoutManager gridLayoutManager;
    /**
     * In the two-span grid, an item whose view type is 0 takes one column and any other view type
     * spans both, so headers in the empty-state adapter get the full width. For example, a view
     * type of 1 at position 0 gives 2 spans. With no adapter set, every position spans both
     * columns.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return recyclerView.getAdapter() != null ?
                    ((BaseRecyclerViewAdapter) recyclerView.getAdapter()).getItemViewType(position) != 0
                            ? 2
                            : 1
                    : 2;
        }
    };

    /**
     * Load-more handler for a non-empty result list; it ignores the paging numbers because the
     * presenter keeps its own page position.
     */
    private void onFilterLoadRetry(int page, int pageSize, int totalCount) {
        loadFilters();
    }

    /**
     * Load-more handler set up in initViews, before any result has arrived; it behaves the same as
     * onFilterLoadRetry.
     */
    private void onFilterLoadRequested(int page, int pageSize, int totalCount) {
        loadFilters();
    }

    /**
     * 获得焦点时,输入内容为空则显示遮盖视图,否则显示提示列表;失去焦点时隐藏两者
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            filterLayout.setVisibility(View.GONE);
            //检测输入内容是否为空
            searchEdit.clearTextChangedListeners();
            if (searchEdit.getText().length() > 0) {
                getChildFragmentManager().beginTransaction()
                        .show(hintFragment)
                        .hide(overlayFragment)
                        .commitAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction()
                        .hide(hintFragment)
                        .show(overlayFragment)
                        .commitAllowingStateLoss();
            }
            bindUi(CountEditText.textChanges(searchEdit), key -> onSearchTextChanged(key));
        } else if (overlayFragment != null && isVisible()) {
            searchEdit.clearTextChangedListeners();
            // The filter bar stays hidden while the empty-state adapter is showing.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof SearchEmptyAdapter) {
                filterLayout.setVisibility(View.GONE);
            } else {
                filterLayout.setVisibility(View.VISIBLE);
            }
            getChildFragmentManager().beginTransaction()
                    .hide(overlayFragment)
                    .hide(hintFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Load-more for the empty state: it fetches more recommended products and appends them to the
     * empty-state adapter, not to the search results.
     */
    private void reloadProducts(int page, int pageSize, int totalCount) {
        searchModel.loadMoreRecommend(list -> applyEmptyItems(list));
    }

    /**
     * Handler for the search button. The key goes into search history first. The search runs only
     * when the key is not empty and passes Utils.checkStrZnNumEnPunctuation.
     */
    private void onSearchSubmitted(Object o) {
        hideKeyboard();
        String key = searchEdit.getText().toString();
        SearchHisModel.addSearchHis(key);
        if (!TextUtils.isEmpty(key) && Utils.checkStrZnNumEnPunctuation(getActivity(), key)) {
            // Pushing the key through keywordListener sets the presenter's keyword before
            // searchProducts reads it.
            Observable.just(key)
                    .subscribe(getSearchModel().keywordListener());
            searchProducts();
        }
    }

    private void setEmptyHolderText(String text) {
        emptyHolder.textView.setText(text);
    }

    private void openFilterDrawer(Object o) {
        drawerLayout.openDrawer(Gravity.END);
    }

    private static void postSuggestEvent(List items) {
        EventBus.getDefault().post(new SearchSuggestEvent(items));
    }

    /**
     * Handler for the keyboard search key. It returns true only for IME_ACTION_SEARCH, so other
     * editor actions fall through to the default handling. Unlike the button, this path does not
     * record search history.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean done = true;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            String key = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(key) && Utils.checkStrZnNumEnPunctuation(getActivity(), key)) {
                Observable.just(key)
                        .subscribe(getSearchModel().keywordListener());
                searchProducts();
            }
        } else {
            done = false;
        }
        return done;
    }

    /**
     * Callback for every search. An empty list switches the grid to the empty-state adapter and
     * rewires refresh and load-more to recommendations. A non-empty list fills the result adapter
     * and rewires them to the search again.
     */
    private void onProductsLoaded(List entityList) {
        if (entityList.size() == 0) {
            // The empty-state adapter is created once and reused on later empty results, so the
            // recommendations and hot keys it holds are replaced rather than rebuilt.
            if (emptyAdapter == null) {
                emptyAdapter = new SearchEmptyAdapter(getActivity());
            }

            recyclerView.setAdapter(emptyAdapter);
            // In the empty state, the filter bar stays visible only if the current search entity
            // has list fields, so the user can still loosen an active filter.
            if (searchModel.getSearchEntity().listFields != null && searchModel.getSearchEntity().listFields.size() > 0) {
                filterLayout.setVisibility(View.VISIBLE);
            } else {
                filterLayout.setVisibility(View.GONE);
            }

            // The lookup is set again because it reads the adapter that was just swapped in.
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);

            // Loads hot keywords and the first page of recommendations into the empty-state
            // adapter.
            searchModel.loadHotKeys(list -> applyEmptyFilters(list));
            refreshProducts();

            recyclerView.setOnRefreshListener(() -> refreshProducts());
            recyclerView.setOnMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) ->
                    reloadProducts(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition));
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            resultAdapter.setItems(entityList);
            recyclerView.setAdapter(resultAdapter);
            recyclerView.setOnRefreshListener(() -> searchProducts());
            // Load-more now fetches the next search page, using the page size from InitModel.
            recyclerView.setupMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) ->
                    onFilterLoadRetry(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition), InitModel.getInstance().getPageSize());
        }
        recyclerView.showDataView();
    }

    /**
     * Runs on each text change while the box has focus. A valid non-empty key requests
     * suggestions, which are broadcast as a SearchSuggestEvent, and brings up the hint list.
     * Clearing the text returns to the overlay. A non-empty key that fails the character check
     * changes nothing.
     */
    private void onSearchTextChanged(String key) {
        if (key.length() > 0 && Utils.checkStrZnNumEnPunctuation(getActivity(), key)) {
            filterLayout.setVisibility(View.GONE);
            getSearchModel().searchSuggest(key, list -> postSuggestEvent(list));
            if (hintFragment.isHidden()) {
                getChildFragmentManager().beginTransaction()
                        .show(hintFragment)
                        .hide(overlayFragment)
                        .commitAllowingStateLoss();
            }
        } else if (key.length() == 0 && hintFragment.isVisible()) {
            filterLayout.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction()
                    .show(overlayFragment)
                    .hide(hintFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Selects the sales sort, pushes "salesVolumeDesc" into the presenter's sort listener, and
     * searches again from the first page.
     */
    private void onSalesVolumeClicked(Object o) {
        setSalesVolumeSelected();
        if (salesVolumeHolder.textView.isSelected()) {
            Observable.just("salesVolumeDesc")
                    .subscribe(getSearchModel().sortListener());
            searchProducts();
        }
    }

    /**
     * Each tap flips the direction and marks price as the selected sort. For example, ascending
     * false becomes true and sends "salePriceAsc", and the next tap sends "salePriceDesc".
     */
    private void onPriceSortClicked(Object o) {
        ascending = !ascending;
        updateSortIcons(ascending);
        if (priceHolder.textView.isSelected()) {
            Observable.just(ascending ? "salePriceAsc" : "salePriceDesc")
                    .subscribe(getSearchModel().sortListener());
            searchProducts();
        }
    }

    /**
     * Uses the ascending parameter rather than the field to pick the icon. It deselects the sales
     * sort and resets its arrow to gray.
     */
    protected void updateSortIcons(boolean ascending) {
        salesVolumeHolder.textView.setSelected(false);
        salesVolumeHolder.textView.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(getContext(), R.drawable.ic_arrow_down_gray_18), null);
        priceHolder.textView.setSelected(true);
        priceHolder.textView.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(priceHolder.textView.getContext(), ascending ? R.drawable.ic_sort_black_asc : R.drawable.ic_sort_black_desc), null);
    }

    /**
     * This and the two helpers below need emptyAdapter, which onProductsLoaded creates before it
     * starts any of the loads that call them.
     */
    private void applyEmptyItems(List items) {
        emptyAdapter.appendItems(items);
        recyclerView.showDataView();
    }

    private void applyEmptyFilters(List filters) {
        emptyAdapter.setHotList(filters);
    }

    private void applyEmptyData(List models) {
        emptyAdapter.setItems(models);
        recyclerView.showDataView();
    }

    private void onBackClicked(View view) {
        getBaseActivity().onBackPressed();
    }

    /**
     * Appends one more page of search results. setLoadCount is told whether the page held any
     * items, so an empty page tells the list there is nothing more to load.
     */
    private void showResults(List items) {
        resultAdapter.appendItems(items);
        recyclerView.setLoadCount(items.size() > 0);
    }

    @Override
    public void error(String message) {
        // The null check covers errors that arrive when the list view has not been created.
        // Otherwise the error only ends the loading state.
        if (recyclerView != null) {
            recyclerView.showDataView();
        }
    }

    /**
     * Dismisses one layer per press, in this order: the filter drawer, the hint list, then the
     * overlay.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = true;
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else if (hintFragment != null && hintFragment.isVisible()) {
            // When the hint list closes, the filter bar goes back to the state it had for the
            // current adapter: with the empty-state adapter it shows only if there are list
            // fields, and otherwise it always shows.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof SearchEmptyAdapter) {
                if (searchModel.getSearchEntity().listFields != null && searchModel.getSearchEntity().listFields.size() > 0) {
                    filterLayout.setVisibility(View.VISIBLE);
                } else {
                    filterLayout.setVisibility(View.GONE);
                }
            } else {
                filterLayout.setVisibility(View.VISIBLE);
            }
            searchEdit.clearFocus();
            hideKeyboard();
            getChildFragmentManager().beginTransaction()
                    .hide(hintFragment)
                    .commitAllowingStateLoss();
        } else if (overlayFragment != null && overlayFragment.isVisible()) {
            // While this fragment itself is hidden, a visible overlay is left to the host.
            if (isHidden()) {
                handled = false;
            } else {
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof SearchEmptyAdapter) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
                searchEdit.clearFocus();
                hideKeyboard();
                getChildFragmentManager().beginTransaction()
                        .hide(overlayFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs after onCreateView, which read the same extra, so this has the final say on the
        // overlay. Without it, the overlay is hidden and a search starts at once. With it and no
        // key, the overlay opens. With it and a key, the overlay is hidden and no search starts
        // here.
        boolean show = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN_OVERLAY", false);
        if (!show) {
            getChildFragmentManager().beginTransaction()
                    .hide(overlayFragment)
                    .commitAllowingStateLoss();
            searchProducts();
        } else if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("KEY_KEY"))) {
            filterLayout.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction()
                    .show(overlayFragment)
                    .commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction()
                    .hide(overlayFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Builds the sort bar into filterLayout in this order: blank title, sales, price, filter. It
     * puts FilterListFragment into the drawer frame and binds the click handlers and presenter
     * subjects. onViewCreated calls it after onCreateView has set filterLayout and recyclerView.
     */
    protected void initViews(View view) {
        //2.空白项
        emptyHolder = TextViewHolder.createText(filterLayout, getString(R.string.text_empty_string));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyHolder.itemView.getLayoutParams();
        //3.销量
        salesVolumeHolder = TextViewHolder.createTextWithIcon(filterLayout, getString(R.string.text_sort_sales_volume), R.drawable.ic_arrow_down_gray_18);
        //4.价格
        priceHolder = TextViewHolder.createTextWithIcon(filterLayout, getString(R.string.text_sort_prices), R.drawable.ic_sort_black);
        priceHolder.textView.setSingleLine(true);
        priceHolder.textView.setMaxLines(1);
        //5.筛选
        filterHolder = TextViewHolder.createTextWithIcon(filterLayout, getString(R.string.text_filter), R.drawable.ic_filter_20);
        //6.筛选列表
        getChildFragmentManager().beginTransaction().replace(R.id.frame_holder, FilterListFragment.newInstance()).commitAllowingStateLoss();
        bindUi(RxUtil.click(salesVolumeHolder.itemView), o -> onSalesVolumeClicked(o));
        bindUi(RxUtil.click(priceHolder.textView), o -> onPriceSortClicked(o));
        bindUi(RxUtil.click(filterHolder.itemView), o -> openFilterDrawer(o));

        // The presenter's title subject fills the blank first cell, and its sort subject brings
        // the sort buttons back to the presenter's current sort.
        bindData(getSearchModel().getTitleSubject(), text -> setEmptyHolderText(text));
        bindData(getSearchModel().getSortSubject(), key -> applySortKey(key));

        recyclerView.setOnRefreshListener(() -> searchProducts());
        recyclerView.setupMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) ->
                onFilterLoadRequested(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition), InitModel.getInstance().getPageSize());
    }

    /**
     * Only the three known sort keys change the buttons; an empty or unknown key leaves them as
     * they are.
     */
    protected void applySortKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            if ("salesVolumeDesc".equals(key)) {
                setSalesVolumeSelected();
            } else if ("salePriceDesc".equals(key)) {
                ascending = false;
                updateSortIcons(ascending);
            } else if ("salePriceAsc".equals(key)) {
                ascending = true;
                updateSortIcons(ascending);
            }
        }
    }

    /**
     * Creates the presenter on first use. Inside SearchResultActivity it shares the activity's
     * presenter; anywhere else it makes its own. Several methods read searchModel directly, so
     * they rely on this having run first, which searchProducts and initViews ensure.
     */
    protected SearchPresenter getSearchModel() {
        if (searchModel == null) {
            if (getActivity() instanceof SearchResultActivity) {
                searchModel = ((SearchResultActivity) getActivity()).getViewModel();
                initViewModel(searchModel);
            } else {
                searchModel = new SearchPresenter(this);
                initViewModel(searchModel);
            }
        }
        return searchModel;
    }

    /**
     * Starts a new search from scratch: it clears the old results, shows the full-screen progress
     * view, and sends the list to onProductsLoaded.
     */
    public void searchProducts() {
        resultAdapter.clearItems();
        recyclerView.hideProgress();
        recyclerView.showProgressView();
        getSearchModel().search(list -> onProductsLoaded(list));
    }


    /**
     * Reloads the first page of recommendations for the empty state; applyEmptyData replaces what
     * the empty-state adapter held.
     */
    public void refreshProducts() {
        setProgressVisible(true);
        recyclerView.hideProgress();
        recyclerView.showProgress();
        searchModel.refreshRecommend(list -> applyEmptyData(list));
    }


    /**
     * Fetches the next page of search results and appends it through showResults.
     */
    protected void loadFilters() {
        getSearchModel().loadNextPage(list -> showResults(list));
    }

    /**
     * The reverse of updateSortIcons: it selects sales with a blue arrow and resets the price icon
     * to its neutral sort drawable.
     */
    protected void setSalesVolumeSelected() {
        salesVolumeHolder.textView.setSelected(true);
        salesVolumeHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableHelper.getDrawable(getContext(), R.drawable.ic_arrow_down_blue_18), null);
        priceHolder.textView.setSelected(false);
        priceHolder.textView.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(getContext(), R.drawable.ic_sort_black), null);
    }

    protected void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();

        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only a view with the layout's ids can be used here, because every field below is looked
        // up from it.
        View fragmentView = inflater.inflate(R.layout.activity_with_toolbar_with_search_layout, container, false);
        //1.搜索条
        toolbar = (Toolbar) findViewById(fragmentView, R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
        recyclerView = (SuperRecyclerView) findViewById(fragmentView, com.biz.http.R.id.list);
        recyclerView.addItemDecoration(GridOffsetsItemDecoration.createDefaultDecoration());
        recyclerView.setEmptyTitleText(R.string.text_empty_product);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);
        filterLayout = (LinearLayout) findViewById(fragmentView, R.id.layout_filter);
        searchEdit = (CountEditText) findViewById(fragmentView, R.id.edit_search);
        drawerLayout = (DrawerLayout) findViewById(fragmentView, R.id.drawer);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        resultAdapter = new SearchResultAdapter();
        recyclerView.setAdapter(resultAdapter);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        searchButton = (TextView) findViewById(fragmentView, R.id.btn_search);
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        bindUi(RxUtil.click(searchButton), o -> onSearchSubmitted(o));
        String key = getActivity().getIntent().getStringExtra("KEY_KEY");
        overlayFragment = new SearchOverlayFragment();
        hintFragment = new SearchHintFragment();

        // Both panels go into the same content frame, tagged with their class names, and start
        // hidden. Focus, text and back handling later switch between them.
        getChildFragmentManager().beginTransaction()
                .add(R.id.content_frame, hintFragment, SearchHintFragment.class.getName())
                .hide(hintFragment)
                .commitAllowingStateLoss();
        getChildFragmentManager().beginTransaction()
                .add(R.id.content_frame, overlayFragment, SearchOverlayFragment.class.getName())
                .hide(overlayFragment)
                .commitAllowingStateLoss();
        // The intent keyword is pushed into the presenter and shown in the box before any search
        // runs, so the first search in onViewCreated uses it.
        if (!TextUtils.isEmpty(key)) {
            Observable.just(key)
                    .subscribe(getSearchModel().keywordListener());
            searchEdit.setText(key);
        }
        boolean show = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN_OVERLAY", false);
        if (!show) {
            getChildFragmentManager().beginTransaction()
                    .hide(overlayFragment)
                    .commitAllowingStateLoss();
        } else {
            filterLayout.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction()
                    .show(overlayFragment)
                    .commitAllowingStateLoss();
        }

        return fragmentView;
    }

    /**
     * Another component asked for a new search, for example after a filter change. The drawer
     * closes first so the results are visible.
     */
    public void onEventMainThread(ProductSearchEvent productSearchEvent) {
        closeDrawer();
        searchProducts();
    }

    /**
     * A tapped suggestion turns off the overlay's back handling, then uses onBackPressed to
     * dismiss the hint panel. It then puts the suggested key in the box and into the presenter and
     * searches.
     */
    public void onEventMainThread(SearchSuggestClickEvent event) {
        if (event != null) {
            overlayFragment.setBackEnabled(false);
            onBackPressed();
            searchEdit.setText(event.key);
            Observable.just(event.key)
                    .subscribe(getSearchModel().keywordListener());
            searchProducts();
        }
    }

}

/*
 * Shows one category page: a vertical brand list, price and sales sort controls, a filter button
 * for the drawer in MainActivity, and a two-column product grid with pull-to-refresh and paging.
 * onAttach binds to MainActivity and registers on EventBus, onCreateView finds and configures the
 * views, and onActivityCreated reads the category id and tab index, then creates the presenter and
 * adapters and wires listeners and presenter streams. Brand, sort, filter and refresh events all
 * meet in requestProducts, which records a hash of the current filter fields before reloading.
 * Drawer closes and CategoryFilterEvent compare against that hash, so an unchanged filter causes
 * no reload. The tab index keeps pages that are not shown from reacting to the drawer they share.
 */
package com.b2c1919.app.ui.home.category;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.event.CategoryChildRefreshEvent;
import com.b2c1919.app.event.CategoryFilterEvent;
import com.b2c1919.app.event.ProductFilterEvent;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.ui.adapter.GridOffsetsItemDecoration;
import com.b2c1919.app.ui.base.BaseLazyFragment;
import com.b2c1919.app.ui.home.MainActivity;
import com.b2c1919.app.ui.home.category.filter.FilterListFragment;
import com.b2c1919.app.widget.recyclerview.GestureSuperRecyclerView;
import com.biz.util.DrawableHelper;
import com.biz.util.GsonUtil;
import com.biz.util.MD5;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import unnamed.ProductFilterPresenter;

public class NewCategoryChildFragment extends BaseLazyFragment
        implements CategoryChildBrandAdapter.OnBrandSelectListener {
    private View sortLayout;
    private RecyclerView brandRecyclerView;
    private View priceContainer;
    private TextView priceSortText;
    private View saleContainer;
    private TextView saleSortText;
    private View filterContainer;
    private GestureSuperRecyclerView productRecyclerView;
    private CategoryChildAdapter productAdapter;
    private CategoryChildBrandAdapter brandAdapter;
    private ProductFilterPresenter presenter;
    private long categoryId;
    /**
     * This page's position in the parent's tab strip; it is compared with the selected tab and
     * with CategoryFilterEvent.index.
     */
    private int index;
    private MainActivity mainActivity;
    /**
     * Starts as the hash of an empty JSON array, so an empty filter list counts as unchanged and
     * triggers no reload.
     */
    private String lastFilterHash = MD5.toMD5("[]");
    /**
     * Kept so that onDestroyView can remove this listener from the activity's drawer, which
     * outlives this view.
     */
    private DrawerLayout.DrawerListener drawerListener;



    @Override
    public void error(String str) {
        super.error(str);
        productRecyclerView.showDataView();
    }


    @Override
    public void onBrandSelected(String fieldName, String value, String labelName) {
        ProductFilterEvent filterEvent;
        // An empty value or the "all" label both post a brand event with an empty value, which
        // clears the brand filter.
        if ("".equals(value) || getString(R.string.text_all).equals(labelName)) {
            filterEvent = new ProductFilterEvent("brand", "", getString(R.string.text_all));
        } else {
            filterEvent = new ProductFilterEvent("brand", value, labelName);
        }
        EventBus.getDefault().post(filterEvent);
        // The event is posted first, then the product request runs with the progress showing.
        productRecyclerView.showProgress();
        requestProducts();
    }

    @Override
    public void loadData() {
        // Initial load: a non-empty result goes to showProductList, and an empty one goes to
        // showEmptyState.
        presenter.reloadList(this::showProductList, this::showEmptyState);
    }

    void bindListeners() {
        // Pull-to-refresh is routed to finishLoadMore, which decides between a full reload and a
        // filtered request.
        productRecyclerView.setOnRefreshListener(this::finishLoadMore);
        // Further pages are requested with the page size configured in InitModel.
        productRecyclerView.setupMoreListener(this::loadProducts,
                InitModel.getInstance().getPageSize());
        // A vertical scroll gesture on the product grid moves the brand list to its next brand.
        productRecyclerView.setOnVerticalScrollListener(this::resetFilters);
        bindUi(RxUtil.click(saleContainer), this::sortBySalesVolume);
        bindUi(RxUtil.click(priceContainer), this::sortByPrice);
        bindUi(RxUtil.click(filterContainer), this::openFilterDrawer);
        drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Every category page adds a listener to the same drawer, so only the page whose
                // index is the selected tab responds to the close.
                if (((CategoryFragment) getParentFragment()).getTabLayout().getSelectedTabPosition()
                        == index) {
                    Fragment fragment = getFilterFragment();
                    if (fragment != null) {
                        ((FilterListFragment) fragment).normalizePriceRange();
                    }
                    reloadIfFilterChanged();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        };
        mainActivity.drawerLayout.addDrawerListener(drawerListener);
    }

    private void resetFilters() {
        brandAdapter.selectNextBrand();
    }



    private void updateFilterFragment(List<ProductSearchInfo> filters) {
        if (((CategoryFragment) getParentFragment()).getTabLayout().getSelectedTabPosition() ==
                index) {
            Fragment fragment = getFilterFragment();
            if (fragment != null) {
                // The filters already applied are sent along with the new options so the drawer
                // can show what is selected.
                List<Map<String,Object>> appliedFilters = presenter.getSearchEntity().getFilterFields();
                ((FilterListFragment) fragment).bindFilters(filters, appliedFilters, index);
            }
        }
    }

    void bindPresenterCallbacks() {
        // Brand options from the presenter fill the brand list, and search info updates go to the
        // filter drawer.
        bindData(presenter.filtersObservable(), this::showBrandFilters);
        bindData(presenter.searchInfosObservable(), this::updateFilterFragment);
    }

    public void reload() {
        // CategoryFragment calls this on tab selection, which can happen before onActivityCreated
        // has created the presenter.
        if (presenter != null) {
            presenter.republishSearchInfos();
        }
    }

    private void openFilterDrawer(Object object) {
        if (mainActivity.drawerLayout != null) mainActivity.drawerLayout.openDrawer(Gravity.END);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // A saved state takes priority over the arguments; both sources fall back to 0.
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getLong("KEY_ID", 0);
            index = savedInstanceState.getInt("index", 0);
        } else {
            categoryId = getArguments() != null ? getArguments().getLong("KEY_ID", 0) : 0;
            index = getArguments() != null ? getArguments().getInt("index", 0) : 0;
        }
        // The presenter is created before super.onActivityCreated, and loadData, reload and every
        // filter method dereference it.
        presenter = new ProductFilterPresenter(this, categoryId);
        initViewModel(presenter);
        super.onActivityCreated(savedInstanceState);
        productAdapter = new CategoryChildAdapter(getContext(), categoryId);
        brandAdapter = new CategoryChildBrandAdapter();
        brandAdapter.setOnBrandSelectListener(this);
        // The adapters are attached here rather than in onCreateView because they need categoryId,
        // which is only read in this method.
        productRecyclerView.setAdapter(productAdapter);
        brandRecyclerView.setAdapter(brandAdapter);
        productRecyclerView.showProgress();
        bindListeners();
        bindPresenterCallbacks();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the hosting activity is not MainActivity, and the drawer methods
        // depend on its drawerLayout.
        mainActivity = (MainActivity) context;
        // Registration here is paired with unregister in onDetach, so events reach this page for
        // as long as it is attached.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_child, container, false);
        sortLayout = view.findViewById(R.id.sort_layout);
        brandRecyclerView = (RecyclerView)view.findViewById(R.id.list_brand);
        priceContainer = view.findViewById(R.id.price_container);
        priceSortText = (TextView)view.findViewById(R.id.tv_price_sort);
        saleContainer = view.findViewById(R.id.sale_container);
        saleSortText = (TextView)view.findViewById(R.id.tv_sale_sort);
        filterContainer = view.findViewById(R.id.filter_container);
        productRecyclerView = (GestureSuperRecyclerView)view.findViewById(com.biz.http.R.id.list);
        brandRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        productRecyclerView.addItemDecoration(GridOffsetsItemDecoration.createDefaultDecoration());
        brandRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).drawable(
                R.color.color_efefef).size(2).showLastDivider().build());
        // The product grid uses two columns, while the brand list stays a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        if(recycledViewPool != null) {
            productRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
            manager.setRecycleChildrenOnDetach(true);
        }
        productRecyclerView.setLayoutManager(manager);
        productRecyclerView.setEmptyImageView(R.drawable.vector_no_data);
        // This is the initial empty title; showEmptyState and showProductList replace it with the
        // no-data text.
        productRecyclerView.setEmptyTitleText(R.string.text_reload_city);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Each guard covers a case where the listener was never added, for example a view
        // destroyed before onActivityCreated ran.
        if (drawerListener != null && mainActivity != null && mainActivity.drawerLayout != null) {
            mainActivity.drawerLayout.removeDrawerListener(drawerListener);
        }
        drawerListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The bundle keys are the same keys that onActivityCreated and onSaveInstanceState read and
     * write.
     */
    public static NewCategoryChildFragment newInstance(long categoryId, int index) {
        Bundle bundle = new Bundle();
        bundle.putLong("KEY_ID", categoryId);
        bundle.putInt("index", index);
        NewCategoryChildFragment fragment = new NewCategoryChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onEventMainThread(CategoryChildRefreshEvent event) {
        // The refresh event is ignored until the brand list has items.
        if (brandAdapter.getItems() != null && brandAdapter.getItems().size() != 0) {
            productRecyclerView.showProgress();
            requestProducts();
        }
    }

    private void showBrandFilters(List<ProductFilterInfo> filterInfos) {
        brandAdapter.setItems(filterInfos);
        brandAdapter.notifyDataSetChanged();
        brandRecyclerView.setVisibility(View.VISIBLE);
        sortLayout.setVisibility(View.VISIBLE);
   }

    private void loadProducts(int page, int pageSize, int totalCount) {
        presenter.loadNextPage(this::appendProducts, this::showFailure);
    }

    public void onEventMainThread(CategoryFilterEvent event) {
        // Filter events are broadcast to all pages, so the index selects the one they belong to.
        if (event != null && event.index == index) {
            reloadIfFilterChanged();
        }
    }

    private void scrollToTop() {
        // Posting defers the scroll until after the brand list's pending layout, so the visible
        // positions are current.
        brandRecyclerView.post(this::scrollToSelectedBrand);
    }

    private void reloadIfFilterChanged() {
        // The applied filter fields are serialized to JSON and hashed, then compared with the hash
        // saved at the last request.
        String filterHash = MD5.toMD5(GsonUtil.toJson(presenter.getSearchEntity().getFilterFields()));
        if (!lastFilterHash.equals(filterHash)) {
            productRecyclerView.showProgress();
            // The brand list is synced to any brand chosen in the drawer before the list scrolls
            // to the selection.
            brandAdapter.applyBrandSelection(presenter.getSearchEntity().getFilterFields());
            scrollToTop();
            requestProducts();
        }
    }

    private void requestProducts() {
        // The hash is stored before the request, so later comparisons measure change since the
        // last request rather than since the last success.
        lastFilterHash = MD5.toMD5(GsonUtil.toJson(presenter.getSearchEntity().getFilterFields()));
        presenter.reloadPage(this::showProductResults, this::showLoadError);
    }

    private void sortByPrice(Object object) {
        saleSortText.setSelected(false);
        saleSortText.setTextColor(getColor(R.color.color_666666));
        saleSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableHelper.getDrawable(
                getContext(),R.drawable.ic_arrow_down_gray_18), null);
        priceSortText.setTextColor(getColor(com.biz.http.R.color.base_color));
        priceSortText.setSelected(true);
        // Within this code, clicks alternate: any other sort becomes ascending price, ascending
        // becomes descending, and the next click goes back to ascending.
        if (presenter.getSearchEntity().sort != "salePriceAsc") {
            presenter.getSearchEntity().sort = "salePriceAsc";
            priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableHelper.getDrawable(getContext(),
                    R.drawable.ic_sort_black_asc), null);
        } else {
            presenter.getSearchEntity().sort = "salePriceDesc";
            priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableHelper.getDrawable(getContext(),
                    R.drawable.ic_sort_black_desc), null);
        }
        productRecyclerView.showProgress();
        requestProducts();
    }

    private void sortBySalesVolume(Object object) {
        // The sales sort is applied only when it is not already active, so a repeated click does
        // nothing.
        if (presenter.getSearchEntity().sort != "salesVolumeDesc") {
            presenter.getSearchEntity().sort = "salesVolumeDesc";
            productRecyclerView.showProgress();
            requestProducts();
            saleSortText.setSelected(true);
            saleSortText.setTextColor(getColor(com.biz.http.R.color.base_color));
            saleSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableHelper.getDrawable(getContext(),
                    R.drawable.ic_arrow_down_blue_18), null);
            priceSortText.setTextColor(getColor(R.color.color_666666));
            priceSortText.setSelected(false);
            priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableHelper.getDrawable(getContext(),
                    R.drawable.ic_sort_black), null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("KEY_ID", categoryId);
        outState.putInt("index", index);
    }

    private Fragment getFilterFragment() {
        // The filter drawer content is looked up in the activity's fragment manager by its class's
        // simple name; the result is null when it has not been added.
        return getActivity().getSupportFragmentManager().findFragmentByTag(FilterListFragment.class.getSimpleName());
    }

    // Scrolls the brand list so that the selected brand moves towards the middle of the list.
    private void scrollToSelectedBrand() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) brandRecyclerView.getLayoutManager();
        int selectedPosition;
        int firstVisibleItemPosition;
        int lastVisibleItemPosition;
        // layoutHeight and itemCount come from the layout manager, and an empty list returns
        // before any row view is looked up.
        int layoutHeight = layoutManager.getHeight();
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) return;
        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        selectedPosition = brandAdapter.getSelectedPosition();
        View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        // The first visible row's height stands in for the height of every row.
        int itemHeight = firstView.getMeasuredHeight();
        // Scrolling only happens when the rows are taller than the list, meaning some brands are
        // off screen.
        if (itemHeight * itemCount > layoutHeight) {
            // This is half the number of rows that fit. Math.round on a float yields an int, so
            // the division truncates: height 800 with rows of 100 gives 8 / 2 = 4, while 7 fitting
            // rows give 3.
            int middlePosition = (int) Math.floor(Math.round((layoutHeight * 1.0f) / itemHeight) / 2);
            // Nothing happens when only one row is visible, or when the selection lies strictly
            // between the first and last visible rows.
            if (firstVisibleItemPosition == lastVisibleItemPosition ||
                    (selectedPosition > firstVisibleItemPosition &&
                            selectedPosition < lastVisibleItemPosition)) {
                return;
            }
            // A selection at or above the first visible row targets 4 rows above it. For example,
            // selected 10 with first visible 12 targets 6. A selection below targets 4 rows
            // beneath it. The result is then clamped to the range 0 to itemCount - 1.
            if (selectedPosition <= firstVisibleItemPosition) {
                middlePosition = selectedPosition - middlePosition;
            } else {
                middlePosition = selectedPosition + middlePosition;
            }
            if (middlePosition < 0) middlePosition = 0;
            if (middlePosition > itemCount - 1) middlePosition = itemCount - 1;
            layoutManager.smoothScrollToPosition(brandRecyclerView, null, middlePosition);
        }
    }

    private void disableScroll() {
        // This runs 100 ms after a result is shown and turns the grid's scroll flag off.
        productRecyclerView.setScroll(false);
    }

    private void showFailure(String error) {
        super.error(error);
        productRecyclerView.showDataView();
        // After a failed page load, the flag passed for further loading is false.
        productRecyclerView.setLoadCount(false);
    }

    private void showProductResults(List products) {
        sortLayout.setVisibility(View.VISIBLE);
        productAdapter.setItems(products);
        productRecyclerView.showDataView();
        // The flag is true only for more than four products; for example, four results give false.
        productRecyclerView.setLoadCount(products != null && products.size() > 4);
        LinearLayoutManager layoutManager = (LinearLayoutManager)productRecyclerView.getRecyclerView().getLayoutManager();
        // The grid returns to the top for each new result set, and the brand list is recentered
        // only while the scroll flag is on.
        layoutManager.scrollToPosition(0);
        if (productRecyclerView.isScroll()) scrollToTop();
        productRecyclerView.postDelayed(this::disableScroll, 100);
    }

    private void finishLoadMore() {
        productRecyclerView.hideMoreProgress();
        // With no search info loaded yet, refresh does a full loadData; otherwise it repeats the
        // request with the current filters and sort.
        if (presenter.getSearchInfos() == null || presenter.getSearchInfos().size() == 0) {
            loadData();
        } else {
            requestProducts();
        }
    }

    private void showLoadError(String error) {
        setProgressVisible(false);
        if (productRecyclerView != null) {
            productRecyclerView.showDataView();
        }
    }

    private void appendProducts(List products) {
        productAdapter.appendItems(products);
        productRecyclerView.showDataView();
        // An empty page passes false, which ends further paging on this list.
        productRecyclerView.setLoadCount(products.size() > 0);
    }

    private void showEmptyState() {
        setDataLoaded(true);
        // Without data, the sort bar and brand list are hidden, so only the empty view remains.
        sortLayout.setVisibility(View.GONE);
        brandRecyclerView.setVisibility(View.GONE);
        productRecyclerView.showDataView();
        productRecyclerView.setEmptyTitleText(R.string.text_no_data);
    }

    private void showProductList(List searchInfos) {
        setDataLoaded(true);
        productAdapter.setItems(searchInfos);
        productRecyclerView.showDataView();
        // The flag is true only for a non-null list that holds at least one product.
        boolean hasMore = searchInfos != null && searchInfos.size() > 0;
        productRecyclerView.setLoadCount(hasMore);
        productRecyclerView.setEmptyTitleText(R.string.text_no_data);
    }

}

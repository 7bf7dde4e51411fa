/*
 * Builds three sort tabs (comprehensive, sales volume and price) in filterLayout and turns each
 * tab choice into a sort key string. The key is pushed into the search model's sortListener
 * through Observable.just, and then searchProducts runs. A keyword can come from the KEY_KEY
 * intent extra, the search button or a SearchSuggestClickEvent. Each of these resets the tabs to
 * comprehensive, pushes defaultSort and the keyword, and searches. Pull-to-refresh repeats the
 * search, and load-more calls loadFilters.
 */
package com.b2c1919.app.ui.search.fragment;

import android.text.TextUtils;
import android.view.View;

import com.b2c1919.app.event.SearchSuggestClickEvent;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.ui.holder.TextViewHolder;
import com.biz.util.DrawableHelper;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import rx.Observable;

public class SearchResultFragment extends BaseSearchResultFragment {

    /**
     * No-op. Sort keys are pushed directly to sortListener in this class.
     */
    @Override
    protected void applySortKey(String keywork) {

    }

    /**
     * Selects the comprehensive tab, deselects the other two and restores their default icons.
     */
    protected void resetSortSelection() {
        emptyHolder.textView.setSelected(true);

        salesVolumeHolder.textView.setSelected(false);
        priceHolder.textView.setSelected(false);
        priceHolder.textView.setCompoundDrawables(null,null, DrawableHelper.getDrawableWithBounds(getContext(), R.drawable.ic_sort_black),null);
        salesVolumeHolder.textView.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(getContext(), R.drawable.ic_arrow_down_gray_18), null);
    }

    @Override
    protected void initViews(View view) {
        drawerLayout.setEnabled(false);
        emptyHolder = TextViewHolder.createText(filterLayout, getString(R.string.text_comprehensive_rank));
        salesVolumeHolder = TextViewHolder.createTextWithIcon(filterLayout, getString(R.string.text_sort_sales_volume), R.drawable.ic_arrow_down_gray_18);
        priceHolder = TextViewHolder.createTextWithIcon(filterLayout, getString(R.string.text_sort_prices), R.drawable.ic_sort_black);
        // defaultSort is pushed before any keyword, so the model has a sort key even when no
        // search follows.
        Observable.just("defaultSort").subscribe(getSearchModel().sortListener());
        resetSortSelection();
        bindUi(RxUtil.click(emptyHolder.itemView), this::onSearchSubmitted);
        bindUi(RxUtil.click(salesVolumeHolder.itemView), this::onSalesVolumeClicked);
        bindUi(RxUtil.click(priceHolder.textView), this::onPriceSortClicked);
        recyclerView.setOnRefreshListener(this::searchProducts);
        // Load-more requests use the page size from InitModel and are passed on to loadFilters.
        recyclerView.setupMoreListener(this::onFilterLoadRequested, InitModel.getInstance().getPageSize());
        bindUi(RxUtil.click(searchButton), this::openFilterDrawer);
        String key = getActivity().getIntent().getStringExtra("KEY_KEY");
        // An empty or missing extra leaves the field empty and starts no search.
        if (!TextUtils.isEmpty(key)) {
            searchEdit.setText(key);
            resetSortSelection();
            Observable.just("defaultSort").subscribe(getSearchModel().sortListener());
            Observable.just(key).subscribe(getSearchModel().keywordListener());
            searchProducts();
        }
    }

    private void onFilterLoadRequested(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        loadFilters();
    }

    /**
     * Bound to the comprehensive tab. resetSortSelection has just selected that tab, so the check
     * passes and a defaultSort search runs.
     */
    private void onSearchSubmitted(Object o) {
        resetSortSelection();
        if (emptyHolder.textView.isSelected()) {
            Observable.just("defaultSort").subscribe(getSearchModel().sortListener());
            searchProducts();
        }
    }

    @Override
    protected void setSalesVolumeSelected() {
        super.setSalesVolumeSelected();
        // emptyHolder is only assigned in initViews, so the null check covers any call made before
        // that.
        if (emptyHolder != null) {
            emptyHolder.textView.setSelected(false);
        }
    }

    @Override
    protected void updateSortIcons(boolean up) {
        super.updateSortIcons(up);
        if (emptyHolder != null) {
            emptyHolder.textView.setSelected(false);
        }
    }

    /**
     * Each tap flips the direction. Example: ascending goes from false to true, so salePriceAsc is
     * sent; the next tap sends salePriceDesc.
     */
    private void onPriceSortClicked(Object o) {
        ascending = !ascending;
        updateSortIcons(ascending);
        if (priceHolder.textView.isSelected()) {
            Observable.just(ascending ? "salePriceAsc" : "salePriceDesc").subscribe(getSearchModel().sortListener());
            searchProducts();
        }
    }

    private void onSalesVolumeClicked(Object o) {
        setSalesVolumeSelected();
        if (salesVolumeHolder.textView.isSelected()) {
            Observable.just("salesVolumeDesc").subscribe(getSearchModel().sortListener());
            searchProducts();
        }
    }

    /**
     * Bound to searchButton. It runs only when the text is non-empty and passes
     * Utils.checkStrZnNumEnPunctuation; otherwise it only hides the keyboard.
     */
    private void openFilterDrawer(Object o) {
        hideKeyboard();
        String key = searchEdit.getText().toString();
        if (!TextUtils.isEmpty(key) && Utils.checkStrZnNumEnPunctuation(getActivity(), key)) {
            resetSortSelection();
            Observable.just("defaultSort").subscribe(getSearchModel().sortListener());
            Observable.just(key).subscribe(getSearchModel().keywordListener());
            searchProducts();
        }
    }

    @Override
    public void onEventMainThread(SearchSuggestClickEvent searchEvent) {
        // onBackPressed runs before the keyword is applied; the search then repeats the reset,
        // defaultSort and keyword steps used by the other entry points.
        if(searchEvent!= null) {
            onBackPressed();
            searchEdit.setText(searchEvent.key);
            resetSortSelection();
            Observable.just("defaultSort").subscribe(getSearchModel().sortListener());
            Observable.just(searchEvent.key).subscribe(getSearchModel().keywordListener());
            searchProducts();
        }
    }
}

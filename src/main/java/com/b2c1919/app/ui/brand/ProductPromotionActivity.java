/*
 * Shows a promotion page with an auto-turning ad banner, a single-choice grid of sale categories
 * and a pageable two-column product grid under a collapsing app bar. onCreate wires the views to a
 * ProductPromotionPresenter, which fetches adverts, categories and product pages for the current
 * title and categoryId. Choosing a category or pulling to refresh reloads the first page, which
 * replaces the product list. Scrolling to the end loads the next page, which is appended. The app
 * bar offset is passed on to the list so that pull-to-refresh can depend on it.
 */
package com.b2c1919.app.ui.brand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.CategoriesInfo;
import com.b2c1919.app.ui.adapter.GridOffsetsItemDecoration;
import com.b2c1919.app.ui.adapter.ProductGridAdapter;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.holder.BannerImageHolder;
import com.b2c1919.app.ui.holder.TextViewHolder;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.biz.util.DrawableHelper;
import com.biz.util.Lists;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.ProductPromotionPresenter;

public class ProductPromotionActivity extends BaseActivity {

    /**
     * Shown as the toolbar title and sent to the presenter as the first query argument; it is
     * replaced by the id query parameter when the activity is opened with a data URI.
     */
    private String title = "整箱购";

    /**
     * Stays 0 until a category is picked in the grid, and is sent with every page request.
     */
    private long categoryId;
    AppBarLayout appBar;
    CollapsingSuperRecyclerView recyclerView;
    ConvenientBanner banner;
    GridView gridView;
    CategoryAdapter2 categoryAdapter;
    ProductGridAdapter productAdapter;

    public final static int BANNER_HEIGHT = 180;
    ProductPromotionPresenter viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_coupon_layout);
        viewModel = new ProductPromotionPresenter(this);
        initViewModel(viewModel);
        if (getIntent().getData() != null) {
            title = getIntent().getData().getQueryParameter("id");
        }
        mToolbar.setTitle(title);
        appBar = (AppBarLayout) getView(com.biz.http.R.id.appbar);
        recyclerView =  (CollapsingSuperRecyclerView) getView(com.biz.http.R.id.list);
        recyclerView.setEmptyTitleText(R.string.text_no_data);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);

        banner = (ConvenientBanner) getView(R.id.pager_banner);
        gridView = (GridView) getView(R.id.gridview);

        //初始化gridView
        gridView.setNumColumns(4);
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // The checked position drives the colours in CategoryAdapter2.getView, so the grid must
        // use single-choice mode.
        gridView.setAdapter(categoryAdapter = new CategoryAdapter2(getActivity()));
        gridView.setOnItemClickListener(this::onCategorySelected);
        //初始化 productions
        productAdapter = new ProductGridAdapter();
        recyclerView.addItemDecoration(GridOffsetsItemDecoration.createDefaultDecoration());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(productAdapter);
        //广告
        bindData(viewModel.getAdvertisements(), this::showBanners);
        viewModel.loadSaleTags(this::setCategories);

        appBar.addOnOffsetChangedListener(this::onOffsetChanged);

        recyclerView.setOnRefreshListener(this::loadFirstPage);
        // The range is read only once here, while the offset is updated on every app bar change
        // through onOffsetChanged.
        recyclerView.setTotalScrollRange(appBar.getTotalScrollRange());
        // The page size from InitModel is handed to the list's more-listener together with
        // onLoadMore.
        recyclerView.setupMoreListener(this::onLoadMore, InitModel.getInstance().getPageSize());

        // Progress stays visible until setProducts hides it after the first page arrives.
        setProgressVisible(true);
        loadFirstPage();

    }

    /**
     * Creates a new holder on each call and serves as the banner's holder factory.
     */
    private static Object createBannerHolder() {
        return new BannerImageHolder(BANNER_HEIGHT);
    }

    public static Object newBannerHolder() {
        return createBannerHolder();
    }

    private void loadFirstPage() {

        viewModel.refreshPromotion(title, categoryId, this::setProducts);
    }

    private void loadNextPage() {
        viewModel.loadMorePromotion(title, categoryId, this::appendProducts);
    }

    /**
     * A null or empty ad list hides the banner; otherwise the banner loops its pages with
     * indicator dots, turns every 3500 ms and restarts at the first page.
     */
    private void showBanners(List advertisements) {
        if (advertisements == null || advertisements.size() == 0) {
            banner.setVisibility(android.view.View.GONE);
        } else {
            banner.setVisibility(android.view.View.VISIBLE);
            banner.setPages(ProductPromotionActivity::createBannerHolder, advertisements).startTurning(3500)
                    .setPointViewVisible(true)
                    .setCanLoop(true);
            banner.setcurrentitem(0);
        }
    }

    /**
     * Replaces the list, passes false to setLoadCount for a null or empty page and true otherwise,
     * then hides the progress indicator.
     */
    private void setProducts(List products) {

        productAdapter.setItems(products);

        recyclerView.showDataView();
        recyclerView.setLoadCount(products != null && products.size() > 0);
        setProgressVisible(false);
    }

    /**
     * Follows the same flow as setProducts but appends, and leaves the progress indicator alone
     * because loading more never shows it.
     */
    private void appendProducts(List products) {
        productAdapter.appendItems(products);
        recyclerView.showDataView();
        recyclerView.setLoadCount(products != null && products.size() > 0);
    }

    private void setCategories(List categories) {
        categoryAdapter.setItems(categories);

    }

    /**
     * Marks the tapped cell as checked and redraws the grid so the highlight moves to it. It then
     * takes that category's id and reloads the first page with the progress indicator shown.
     */
    private void onCategorySelected(AdapterView<?> parent, android.view.View view, int position, long id) {
        gridView.setItemChecked(position, true);
        categoryAdapter.notifyDataSetChanged();
        categoryId = ((CategoriesInfo) categoryAdapter.getItem(position)).id;
        setProgressVisible(true);
        loadFirstPage();

    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        recyclerView.setVerticalOffset(verticalOffset);
    }

    /**
     * The scroll counts are ignored; each trigger requests the next page.
     */
    private void onLoadMore(int simpleItemCount, int totalItemCount, int lastVisiblePosition) {
       loadNextPage();
    }

    class CategoryAdapter2 extends BaseArrayListAdapter<CategoriesInfo> {

        public CategoryAdapter2(android.content.Context context) {
            super(context);
            // Starts empty so that getCount works before the categories arrive.
            items = Lists.newArrayList();
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            TextViewHolder holder;

            // Reuses the tagged TextViewHolder when the grid recycles a cell, and inflates
            // item_text only for new cells.
            if (convertView == null) {
                convertView = createView(R.layout.item_text, parent);
                holder = new TextViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TextViewHolder) convertView.getTag();
            }
            GridView gridView = (GridView) parent;
            // The checked cell gets white text on base_color; every other cell gets color_212121
            // text on color_efefef.
            if (gridView.getCheckedItemPosition() == position) {

                holder.textView.setTextColor(ProductPromotionActivity.this.getColors(com.biz.http.R.color.white));
                convertView.setSelected(true);
                convertView.setBackgroundDrawable(
                        DrawableHelper.createShapeDrawable(ProductPromotionActivity.this.getColors(com.biz.http.R.color.base_color), 2));
            } else {
                holder.textView.setTextColor(ProductPromotionActivity.this.getColors(R.color.color_212121));
                convertView.setSelected(false);
                convertView.setBackgroundDrawable(
                        DrawableHelper.createShapeDrawable(ProductPromotionActivity.this.getColors(R.color.color_efefef), 2));
            }
            CategoriesInfo info = (CategoriesInfo) getItem(position);
            holder.setTextSafe(holder.textView, info.title);

            return convertView;
        }
    }


}

/*
 * Backs the category page's RecyclerView. The inherited items hold ProductSearchInfo rows and
 * advInfos holds the ads, and getItemCount and getItemViewType combine the two into the row layout
 * described on the class. Row clicks go to listener classes built with this adapter, which call
 * back through the static handle methods. An ad tap logs an analytics hit and opens the ad's
 * schema, a "more" tap pushes a FilterKeyFragment, and a grid cell tap starts
 * SearchResultActivity; both screens receive categoryId and the full items list. Positions depend
 * on advInfos, so set the ads before layout and refresh the list after changing them.
 */
package com.b2c1919.app.ui.home.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Space;

import com.b2c1919.app.model.entity.ProductAdvInfo;
import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BannerImageHolder;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.BrandViewHolder;
import com.b2c1919.app.ui.holder.CategoryViewHolder;
import com.b2c1919.app.ui.holder.TextViewHolder;
import com.b2c1919.app.ui.home.category.filter.FilterKeyFragment;
import com.b2c1919.app.ui.search.SearchResultActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryAdapterClickListener;
import unnamed.CategoryAdapterItemClickListener;
import unnamed.CategoryAdvClickListener;
import unnamed.CategoryHolderCreator;

/**
 * Category list. Position 0 is an ad row when ads exist, then one grid row per ProductSearchInfo,
 * then a 40dp spacer row at the end. View types: 1 = single ad, 2 = several ads, 0 = category grid,
 * 3 = spacer.
 */
public class CategoryAdapter extends BaseRecyclerViewAdapter {
    /**
     * Height in dp shared by the single-ad image, the ad banner and the holders made by
     * createBannerHolder, so every ad view has the same height.
     */
    private static final int BANNER_HEIGHT_DP = 180;

    /**
     * The constructor and setAdvInfos keep this non-null, which getItemCount and getItemViewType
     * rely on when they read its size.
     */
    public List<ProductAdvInfo> advInfos;

    /**
     * Passed to both the filter fragment and the search screen as KEY_CATEGORY_ID.
     */
    private long categoryId;

    public CategoryAdapter(Context context, long categoryId) {
        super(context);
        this.categoryId = categoryId;
        advInfos = Lists.newArrayList();
    }

    /**
     * The analytics hit is logged before navigation. The clicked view is not used, only the ad's
     * targetSchema.
     */
    private void onAdClick(ProductAdvInfo singleAdv, View view) {
        AppAnalyticsUtil.customerHit(getString2(R.string.mall_event_click_category_ad), 0, getClass().getSimpleName(), null);
        getBaseActivity().startUrl(singleAdv.targetSchema);
    }

    /**
     * The fragment is added over content_frame, tagged with the class name. commitNow applies the
     * transaction before this method returns.
     */
    private void openFilterFragment(ProductSearchInfo searchInfo, View v) {
        FilterKeyFragment keyFragment = new FilterKeyFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("KEY_CATEGORY_ID", categoryId);
        bundle.putString("KEY_FIELD", searchInfo.field);
        bundle.putString("KEY_TITLE", searchInfo.label);
        bundle.putBoolean("KEY_BOOLEAN", searchInfo.usePrefix);
        // searchInfo.filterItems is copied into a new ArrayList because putParcelableArrayList
        // only accepts an ArrayList.
        ArrayList<ProductFilterInfo> filterInfos = Lists.newArrayList();
        filterInfos.addAll(searchInfo.filterItems);
        bundle.putParcelableArrayList("KEY_LIST", filterInfos);
        bundle.putParcelableArrayList("KEY_SEARCH_LIST", items);
        keyFragment.setArguments(bundle);
        getBaseActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.right_in, R.anim.right_out)
                .add(R.id.content_frame, keyFragment, FilterKeyFragment.class.getName())
                .commitNow();
    }

    /**
     * position indexes searchInfo.filterItems directly. The grid pads past the end of that list
     * with empty cells, but those cells report isEnabled false, so the grid does not deliver
     * clicks for them.
     */
    private void onSecondCategoryClick(ProductSearchInfo searchInfo, AdapterView<?> parent, View view, int position, long id) {
        AppAnalyticsUtil.customerHit(getString2(R.string.mall_event_click_second_category), 0, getClass().getSimpleName(), null);
        ProductFilterInfo filterInfo = searchInfo.filterItems.get(position);
        Intent intent = new Intent(view.getContext(), SearchResultActivity.class);
        intent.putExtra("KEY_CATEGORY_ID", categoryId);
        intent.putExtra("KEY_FIELD", searchInfo.field);
        intent.putExtra("KEY_VALUE", filterInfo.value);
        intent.putExtra("KEY_VALUE_NAME", filterInfo.label);
        intent.putParcelableArrayListExtra("KEY_SEARCH_LIST", items);
        view.getContext().startActivity(intent);
    }

    /**
     * Static bridges used by the listener and holder-creator classes, which cannot call the
     * private handlers directly.
     */
    public static void handleAdClick(CategoryAdapter adapter, ProductAdvInfo singleAdv, View view){
        adapter.onAdClick(singleAdv, view);
    }

    public static void handleFilterClick(CategoryAdapter adapter, ProductSearchInfo searchInfo, View v){
        adapter.openFilterFragment(searchInfo, v);
    }

    public static void handleSecondCategoryClick(CategoryAdapter adapter, ProductSearchInfo searchInfo, AdapterView<?> parent, View view, int position, long id) {
        adapter.onSecondCategoryClick(searchInfo, parent, view, position, id);
    }

    public static Object bannerHolderFactory(){
        return createBannerHolder();
    }

    private static Object createBannerHolder() {
        return new BannerImageHolder(BANNER_HEIGHT_DP);
    }

    /**
     * Only view types 1 to 3 get hand-built views. Any other type falls through to an
     * item_grid_layout CategoryViewHolder, which bindItemViewHolder fills for type 0.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        if (viewType == 1 || viewType == 2) {
            // One ad is shown as a static image, several as an auto-turning banner.
            // The view type carries the ad count, so recycled holders always match their cast.
            if (viewType == 1) {
                CustomDraweeView draweeView = new CustomDraweeView(parent.getContext());
                draweeView.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                // -1 is MATCH_PARENT, so ads span the full width at a fixed height.
                draweeView.setLayoutParams(new RecyclerView.LayoutParams(-1, Utils.dip2px(BANNER_HEIGHT_DP)));
                viewHolder = new BaseViewHolder(draweeView);
            } else {
                ConvenientBanner<ProductAdvInfo> banner = new ConvenientBanner<>(parent.getContext());
                banner.setLayoutParams(new ViewGroup.LayoutParams(-1, Utils.dip2px(BANNER_HEIGHT_DP)));
                viewHolder = new BaseViewHolder(banner);
            }
        } else if (viewType == 3) {
            Space space = new Space(parent.getContext());
            space.setLayoutParams(new ViewGroup.LayoutParams(-1, Utils.dip2px(40)));
            viewHolder = new BaseViewHolder(space);
        } else {
            viewHolder = new CategoryViewHolder(createItemView(R.layout.item_grid_layout, parent));
        }
        return viewHolder;
    }

    public void bindItemViewHolder(BaseViewHolder baseViewHolder, int position) {
        int itemViewType = getItemViewType(position);
        // The ad row is rebound from advInfos on every bind. With several ads, the banner's pages
        // are reset, it starts turning every 3500 ms, it loops, and its dots sit at the right.
        if (itemViewType == 1 || itemViewType == 2) {
            if (itemViewType == 1) {
                // Type 1 means exactly one ad, so the first entry is the one shown. Its click
                // listener is replaced on every bind to match the current ad.
                ProductAdvInfo advInfo = advInfos.get(0);
                CustomDraweeView draweeView = (CustomDraweeView) baseViewHolder.itemView;
                LoadImageUtil.Builder().load(advInfo.imageUrl).defaultBack().http().build()
                        .imageOptions(R.mipmap.product_square_placeholder, R.mipmap.product_square_placeholder)
                        .displayImage(draweeView);
                draweeView.setOnClickListener(CategoryAdvClickListener.create(this, advInfo));
            } else {
                ((ConvenientBanner) baseViewHolder.itemView).setPages(CategoryHolderCreator.getInstance(), advInfos)
                        .startTurning(3500)
                        .setPointViewVisible(true)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focus})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                        .setCanLoop(true);
            }
        } else if (getItemViewType(position) == 0) {
            // Rows after the ad row are shifted by one. With ads, position 1 reads item 0; without
            // ads, position 0 reads item 0.
            ProductSearchInfo searchInfo = (ProductSearchInfo) getItem2(position - (advInfos.size() > 0 ? 1 : 0));
            CategoryViewHolder holder = (CategoryViewHolder) baseViewHolder;
            // Hidden first because holders are recycled; otherwise a row without more items could
            // keep the arrow button from an earlier row.
            holder.moreButton.setVisibility(View.GONE);
            if (searchInfo.hasMore) {
                holder.moreButton.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(holder.moreButton.getContext(), R.drawable.vector_arrow_right_red), null);
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.moreButton.setOnClickListener(CategoryAdapterClickListener.create(this, searchInfo));
            }
            // A null label is shown as empty text.
            holder.titleText.setText(searchInfo.label == null ? "" : searchInfo.label);
            // showImage chooses a brand grid with logos; otherwise a plain text grid is used. A
            // new adapter is made on every bind, so no state is shared between rows.
            if (searchInfo.showImage) {
                BrandFilterAdapter brandAdapter = new BrandFilterAdapter(holder.itemView.getContext());
                brandAdapter.setItems(searchInfo.filterItems);
                holder.gridView.setAdapter(brandAdapter);
            } else {
                TextFilterAdapter adapter = new TextFilterAdapter(holder.itemView.getContext());
                adapter.setItems(searchInfo.filterItems);
                holder.gridView.setAdapter(adapter);
            }
            // The listener carries this row's searchInfo, so the tapped cell position is looked up
            // in the matching filter list.
            holder.gridView.setOnItemClickListener(CategoryAdapterItemClickListener.create(this, searchInfo));
        }
    }

    /**
     * A null list becomes an empty one. The list is copied so that later changes by the caller
     * cannot shift positions, and no refresh is triggered here.
     */
    public void setAdvInfos(List<ProductAdvInfo> advInfos) {
        if (advInfos == null) {
            advInfos = Lists.newArrayList();
        }
        this.advInfos = new ArrayList<>(advInfos);
    }

    @Override
    public int getItemCount() {
        // Example: 3 search rows and 2 ads give 3 + 1 ad row + 1 spacer = 5. The spacer is added
        // only when count() or the ad list is non-zero, so with no rows and no ads the list is
        // empty.
        int count = super.getItemCount();
        count += advInfos.size() > 0 ? 1 : 0;
        int size = count();
        int size2 = advInfos.size();
        return count + ((size != 0 || size2 != 0) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the ad row only when ads exist. For every other position, the last one is
        // the spacer: with a count of 5, position 4 returns 3 and positions 1 to 3 use the
        // inherited type.
        if (position != 0 || advInfos.size() <= 0) {
            return position == getItemCount() - 1 ? 3 : super.getItemViewType(position);
        } else {
            return advInfos.size() == 1 ? 1 : 2;
        }
    }

    /**
     * Binding and creation are delegated to the BaseViewHolder methods above, so every holder this
     * adapter makes must be a BaseViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Grid adapter for brand rows, showing a single line of at most four logo cells.
     */
    class BrandFilterAdapter extends BaseArrayListAdapter<ProductFilterInfo> {
        private BrandFilterAdapter(Context context) {
            super(context);
            items = Lists.newArrayList();
        }

        @Override
        public boolean isEnabled(int position) {
            // Padding cells beyond the real items are disabled.
            return position < super.getCount() && super.isEnabled(position);
        }

        /**
         * More than 4 brands are cut to 4. From 1 to 4 brands round up to 4, so 2 brands still
         * draw 4 cells, two of them blank; 0 brands give 0 cells.
         */
        @Override
        public int getCount() {
            int size = super.getCount();
            if (size > 4) {
                return 4;
            }
            return (size / 4 + (size % 4 > 0 ? 1 : 0)) * 4;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandViewHolder holder = null;
            if (convertView == null) {
                convertView = createView(R.layout.item_shop_brand, parent);
                holder = new BrandViewHolder(convertView);
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                // Each cell's icon is a quarter of the screen width less 20dp, with 25dp added to
                // the height for the title. At 1080 px wide, where 20dp is 60 px, icons are 255 px
                // and cells are 255 by 255 px plus 25dp.
                int width = (convertView.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(20)) / 4;
                holder.setIconSize(width);
                convertView.setLayoutParams(new AbsListView.LayoutParams(width, width + Utils.dip2px(25)));
                convertView.setTag(holder);
            } else {
                holder = (BrandViewHolder) convertView.getTag();
            }
            // Padding positions are left unfilled.
            if (position < super.getCount()) {
                ProductFilterInfo item = getItem(position);
                LoadImageUtil.Builder().load(item.getLogo()).defaultBack().build()
                        .imageOptions(com.biz.http.R.color.color_transparent)
                        .displayImage(holder.iconView);
                holder.titleView.setText(item.label);
            }
            return convertView;
        }
    }

    /**
     * Text grid adapter: unlike the brand grid, it has no cap and pads to full rows of four.
     */
    class TextFilterAdapter extends BaseArrayListAdapter<ProductFilterInfo> {
        private TextFilterAdapter(Context context) {
            super(context);
            items = Lists.newArrayList();
        }

        @Override
        public boolean isEnabled(int position) {
            return position < super.getCount() && super.isEnabled(position);
        }

        /**
         * Rounds up to a multiple of 4: 5 items give 8 cells with the last 3 blank, 8 items give
         * 8, and 0 give 0.
         */
        @Override
        public int getCount() {
            int size = super.getCount();
            return (size / 4 + (size % 4 > 0 ? 1 : 0)) * 4;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextViewHolder holder = null;
            if (convertView == null) {
                convertView = createView(R.layout.item_text, parent);
                holder = new TextViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TextViewHolder) convertView.getTag();
            }
            if (position < super.getCount()) {
                ProductFilterInfo item = getItem(position);
                // Highlighted filters use the base colour; others use color_666666.
                holder.textView.setTextColor(CategoryAdapter.this.getColor2(item.highlightShow ? com.biz.http.R.color.base_color : R.color.color_666666));
                holder.setTextSafe(holder.textView, item.label);
            }
            return convertView;
        }
    }
}

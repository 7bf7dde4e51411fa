/*
 * Shows an empty-cart placeholder, then a recommendation header, then a grid of recommended
 * products drawn by ProductGridAdapter. The two extra rows sit at positions 0 and 1, so product
 * position p maps to data index p - 2 in both binding and clicks. editMode chooses between a
 * reload placeholder and a go-to-category placeholder, and the placeholder button acts on the same
 * flag. Tapping a product logs a click for logged-in users and opens the product detail screen.
 */
package com.b2c1919.app.ui.cart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.ui.adapter.ProductGridAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.EmptyViewHolder;
import com.b2c1919.app.ui.home.FragmentTabsActivity;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.biz.http.R;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.RxUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.EmptyCartClickListener;
import unnamed.EmptyCartItemAction;
import unnamed.EmptyCartRunnable;
import unnamed.MainTab;

/**
 * 购物车为空时使用的适配器
 */
public class EmptyCartAdapter extends ProductGridAdapter {


    private boolean editMode;


    /**
     * Adds the two header rows, so 6 products give 8 rows.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 2;
    }

    /**
     * Positions 0 and 1 get types 1 and 2, and later positions use the superclass type. Only type
     * 0 is bound as a product, and CartFragment's span lookup gives it one column.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;//空视图
        } else if (position == 1) {
            return 2;//推荐视图
        }
        return super.getItemViewType(position);
    }

    /**
     * Type 1 builds the placeholder, with icon, title and button text chosen from editMode when
     * the holder is created. Type 2 builds the recommend header, and other types fall through to
     * the product cell.
     */
    @Override
    public BaseViewHolder createProductViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = createItemView(R.layout.list_empty_layout, parent);
            final EmptyViewHolder holder = new EmptyViewHolder(view);
            holder.itemView.setBackgroundResource(R.color.white);
            // Height is half the display height in pixels, for example 960 on a 1920-pixel screen.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent
                    .getResources().getDisplayMetrics().heightPixels / 2));
            holder.actionButton.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.actionButton
                    .getLayoutParams();
            params.topMargin = 0;
            holder.actionButton.setLayoutParams(params);
            if (editMode) {
                holder.setIconResource(com.torrelin.eshop.R.drawable.vector_no_data);
                holder.setTitleResource(com.torrelin.eshop.R.string.text_error_reload);
                holder.actionButton.setText(com.torrelin.eshop.R.string.text_reload);
            } else {
                holder.setIconResource(com.torrelin.eshop.R.drawable.vector_cart_empty);
                holder.setTitleResource(com.torrelin.eshop.R.string.text_error_cart_empty);
                holder.actionButton.setText(com.torrelin.eshop.R.string.text_go_category);
            }
            holder.actionButton.setOnClickListener(EmptyCartClickListener.create(this, parent));
            return holder;
        } else if (viewType == 2) {
            // The header is a full-width LinearLayout wrapping the inflated include, held in a
            // plain BaseViewHolder.
            LinearLayout linearLayout = new LinearLayout(parent.getContext());
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT));
            LayoutInflater.from(parent.getContext()).inflate(com.torrelin.eshop.R.layout.include_recommend_layout, linearLayout, true);
            return new BaseViewHolder(linearLayout);
        }
        return super.createProductViewHolder(parent, viewType);
    }


    /**
     * Only type 0 rows are bound, with the position moved back by 2; header rows keep what they
     * got at creation. Each bind subscribes a new click action for that position.
     */
    @Override
    public void bindProductViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            super.bindProductViewHolder(holder, position - 2);
            RxUtil.click(holder.itemView).subscribe(EmptyCartItemAction.create(this, position, holder));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProductViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    /**
     * Data index is position - 2 and bhv_amt is position - 1, a rank counted from 1: adapter
     * position 2 is item 0, reported as 1. Analytics go out only when logged in, but the detail
     * screen opens regardless with the id, trace id, center id and a KUAIHE type flag.
     */
    private void onProductClick(int position, BaseViewHolder holder, Object data) {
        ProductInfo productInfo = (ProductInfo) getItem2(position - 2);
        if (UserModel.getInstance().isLogin()) {
            Map<String, String> attrs = new HashMap<String, String>();
            attrs.put("item_id", productInfo.centerId);
            attrs.put("trace_id", productInfo.traceId);
            attrs.put("bhv_type", "click");
            attrs.put("bhv_amt", String.valueOf(position - 1));
            attrs.put("bhv_cnt", "1");
            AppAnalyticsUtil.customerHit(R.string.recommend_event_product_click, this.getClass(), attrs);
        }
        Intent intent = new Intent(holder.itemView.getContext(), ProductDetailActivity.class);
        intent.putExtra("KEY_ID", productInfo.id);
        intent.putExtra("KEY_TRACE_ID", productInfo.traceId);
        intent.putExtra("KEY_CENTER_ID", productInfo.centerId);
        intent.putExtra("KEY_BOOLEAN_KUAIHE", productInfo.productType == ProductTypeEnum.KUAIHE);
        holder.itemView.getContext().startActivity(intent);

    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * In edit mode the button reloads through NewCartFragment when getFragment returns one.
     * Otherwise it posts a tab switch, but only inside a FragmentTabsActivity.
     */
    private void onReloadClick(ViewGroup parent, View v) {
        if (editMode) {
            if (getFragment() != null && getFragment() instanceof NewCartFragment) {
                ((NewCartFragment) getFragment()).reloadCartWithDelay();
            }
        } else {
            if (parent.getContext() instanceof FragmentTabsActivity) {
                v.post(EmptyCartRunnable.create(parent));
            }
        }
    }

    /*
     * go to category tab
     */
    private static void goToCategory(ViewGroup parent) {
        ((FragmentTabsActivity) parent.getContext()).getTabHost().setCurrentTab(MainTab.category.ordinal());
    }

    /**
     * Static forwarders that let outside code reach the private click handlers.
     */
    public static void onEmptyButtonClick(EmptyCartAdapter adapter, ViewGroup parent, View v) {
        adapter.onReloadClick(parent, v);
    }

    public static void onProductItemClick(EmptyCartAdapter adapter, int position, BaseViewHolder holder, Object data) {
        adapter.onProductClick(position, holder, data);
    }

    public static void openCategoryTab(ViewGroup parent) {
        goToCategory(parent);
    }

}

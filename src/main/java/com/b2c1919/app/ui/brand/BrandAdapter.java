/*
 * Builds the view holders for a brand list: full-width colour blocks for the banner and footer
 * types and, for any other type, a margined white card whose inner grid holds a ShopBrandAdapter.
 * Holder setup happens once in onCreateViewHolder, while onBindViewHolder attaches a new grid
 * adapter on every bind.
 */
package com.b2c1919.app.ui.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.CategoryViewHolder;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

public class BrandAdapter extends BaseRecyclerViewAdapter<Object> {



    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Banner and footer differ only in height, 180 dp against 40 dp, and both show the
        // blue_light colour through LoadImageUtil.
        if (viewType == TYPE_BANNER) {
            CustomDraweeView view = new CustomDraweeView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(180)));
            LoadImageUtil.Builder().load(R.color.blue_light).build().imageOptions(R.color.blue_light).displayImage(view);
            return new BaseViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            CustomDraweeView view = new CustomDraweeView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
            LoadImageUtil.Builder().load(R.color.blue_light).build().imageOptions(R.color.blue_light).displayImage(view);
            return new BaseViewHolder(view);
        } else {
            CategoryViewHolder holder = new CategoryViewHolder(createItemView(R.layout.item_grid_layout, parent));
            // Margins of 8 dp on every side separate neighbouring cards; setting them on itemView
            // replaces the layout params the inflated view had.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int padding = Utils.dip2px(8);
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(padding, padding, padding, padding);

            holder.containerView.setBackgroundColor(0xffffffff);
            holder.itemView.setLayoutParams(layoutParams);
            // Three columns with no vertical spacing fit the square cells that ShopBrandAdapter
            // sizes to a third of the screen width.
            holder.gridView.setNumColumns(3);
            holder.gridView.setVerticalSpacing(0);
            holder.titleText.setPadding(Utils.dip2px(8), 0, 0, 0);
            holder.moreButton.setVisibility(View.GONE);
            return holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Each bind creates a new ShopBrandAdapter with six fixed cells, so the grid shows two
        // rows of three.
        if (getItemViewType(position) != TYPE_BANNER && getItemViewType(position) != TYPE_FOOTER) {
            CategoryViewHolder holder2 = (CategoryViewHolder) holder;
            holder2.gridView.setAdapter(new ShopBrandAdapter(holder2.itemView.getContext()));
        }

    }
}

/*
 * Lists products as selectable grid cards, keeping the choice in the isSelected flag stored on
 * each ProductInfo. A tap clears every flag, marks the tapped product and redraws the whole list.
 * getSelectedProduct then scans the list for the first marked item.
 */
package com.b2c1919.app.ui.order.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.util.PriceUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

public class FreeWineDialogListAdapter extends BaseRecyclerViewAdapter<ProductInfo> {

    /**
     * clearSelection has just reset this product too, so the flip always sets it to true: tapping
     * a card that is already marked keeps it marked.
     */
    private void toggleSelection(ProductInfo product, View view) {
        clearSelection();
        product.isSelected = !product.isSelected;
        notifyDataSetChanged();
    }

    private void clearSelection() {
        for (int i = 0; i < getItemCount(); i++) {
            Object ob = getItem2(i);
            if (ob instanceof ProductInfo) {
                ProductInfo pm = (ProductInfo) ob;
                pm.isSelected = false;
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(createItemView(R.layout.item_sale_product_grid_item, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ProductInfo item = (ProductInfo) getItem2(position);
        ProductViewHolder productHolder = (ProductViewHolder) holder;
        // The listener is replaced on every bind, so it refers to the item now at this position
        // rather than one from an earlier bind.
        productHolder.itemView.setOnClickListener(v -> toggleSelection(item, v));
        if (item.isSelected) {
            productHolder.selectImage.setImageResource(R.drawable.ic_checkbox_circle_checked);
        } else {
            productHolder.selectImage.setImageResource(R.drawable.ic_checkbox_circle);
        }
        LoadImageUtil.Builder().load(item.getLogo())
                .defaultBack().build()
                .imageOptions(R.mipmap.product_square_placeholder)
                .displayImage(productHolder.icon);
        productHolder.name.setText(item.name);
        // The old price is the localized label followed by the market price as formatted by
        // PriceUtil.
        productHolder.oldPrice.setText(productHolder.oldPrice.getContext().getString(R.string.text_old_price) + PriceUtil.formatRMB(item.marketPrice));
        // setFlags replaces all of the paint's flags, so anti-aliasing has to be set again
        // alongside the strike-through.
        productHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        View v = productHolder.itemView;
        // Gives 8dp right padding only where position % 3 == 2 (2, 5, 8, ...); every other
        // position, including 0, gets none.
        if (position == 0 || position % 3 != 2) {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), 0, v.getPaddingBottom());

        } else {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), Utils.dip2px(8.0F), v.getPaddingBottom());
        }
    }

    /**
     * Returns the first marked product in list order, or null when nothing is marked or the list
     * is empty.
     */
    public ProductInfo getSelectedProduct() {
        for (int i = 0; i < getItemCount(); i++) {
            Object ob = getItem2(i);
            if (ob instanceof ProductInfo) {
                ProductInfo pm = (ProductInfo) ob;
                if (pm.isSelected) {
                    return pm;
                }
            }
        }
        return null;
    }

}

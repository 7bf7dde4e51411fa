/*
 * Shows add-on sale products in a grid mixed with two kinds of marker rows, all of them held as
 * ProductInfo. An item with id <= 0 and a non-negative addSalePrice becomes a price header (type
 * 1), and one with id <= 0 and a negative addSalePrice becomes an empty Space (type 3). Any other
 * item falls back to the base adapter's type and becomes a selectable product card. Selection is a
 * single choice made through the isSelected flags, and getSelectedProduct only returns items with
 * a positive id.
 */
package com.b2c1919.app.ui.order.adapter;

import android.graphics.Paint;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.holder.SaleProductHeadViewHolder;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.util.PriceUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

public class SaleProductListAdapter extends BaseRecyclerViewAdapter<ProductInfo> {

    /**
     * clearSelection resets every flag first, so the tapped product always ends up marked, even if
     * it was marked already.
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
        // Types 1 and 3 must match the values getItemViewType returns for header and spacer rows;
        // anything else is inflated as a product card.
        if (viewType == 1) {
            View view = createItemView(R.layout.item_header_sale_product_layout, parent);
            return new SaleProductHeadViewHolder(view);
        }
        if (viewType == 3) {
            return new BaseViewHolder(new Space(parent.getContext()));
        }
        return new ProductViewHolder(createItemView(R.layout.item_sale_product_grid_item, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every row, header and spacer included, is a ProductInfo, so the cast is done before the
        // type is checked.
        ProductInfo item = (ProductInfo) getItem2(position);
        if (getItemViewType(position) == 1) {
            SaleProductHeadViewHolder productHolder = (SaleProductHeadViewHolder) holder;
            // The header shows the marker item's addSalePrice, formatted as an integer by
            // PriceUtil.
            productHolder.bindPrice(PriceUtil.formatInteger(item.addSalePrice));
        } else if (getItemViewType(position) != 3) {
            ProductViewHolder productHolder = (ProductViewHolder) holder;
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
            productHolder.oldPrice.setText(productHolder.oldPrice.getContext().getString(R.string.text_old_price) + PriceUtil.formatRMB(item.marketPrice));
            productHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            View v = productHolder.itemView;
            // Positions count header and spacer rows too; only positions where position % 4 == 3
            // (3, 7, 11, ...) get 8dp right padding.
            if (position == 0 || position % 4 != 3) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), 0, v.getPaddingBottom());

            } else {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), Utils.dip2px(8.0F), v.getPaddingBottom());
            }
        }
    }

    /**
     * Returns 3 when id <= 0 and addSalePrice >= 0, the same test that makes getItemViewType
     * return 1, and returns 1 for every other item. For example, id 0 with addSalePrice 5 gives 3,
     * while id 12 gives 1.
     */
    public int getItemKind(int position) {
        ProductInfo item = (ProductInfo) getItem2(position);
        if (item.id <= 0 && item.addSalePrice >= 0) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        ProductInfo item = (ProductInfo) getItem2(position);
        // Both marker tests need id <= 0, and the sign of addSalePrice then picks header or
        // spacer, so an addSalePrice of exactly 0 still gives a header.
        if (item.id <= 0 && item.addSalePrice >= 0) {
            return 1;
        } else if (item.id <= 0 && item.addSalePrice < 0) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    public ProductInfo getSelectedProduct() {
        for (int i = 0; i < getItemCount(); i++) {
            Object ob = getItem2(i);
            if (ob instanceof ProductInfo) {
                ProductInfo pm = (ProductInfo) ob;
                // The id > 0 test excludes header and spacer rows whatever their isSelected flag
                // holds.
                if (pm.id > 0 && pm.isSelected) {
                    return pm;
                }
            }
        }
        return null;
    }
}

/*
 * Shows ProductInfo items in a grid. Each holder's icon is sized to a square from the screen
 * width, and binding fills the holder and subscribes item-view clicks through RxUtil to a
 * ProductGridBindAction built from the holder and product. openProductDetail starts
 * ProductDetailActivity, passing the product's id, trace id, center id and whether its type is
 * KUAIHE as intent extras.
 */
package com.b2c1919.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import unnamed.ProductGridBindAction;

/**
 * 商品网格列表
 */
public class ProductGridAdapter extends BaseRecyclerViewAdapter {

    public ProductGridAdapter() {
        super();
    }

    public ProductGridAdapter(Context context) {
        super(context);
    }

    public static void openProductDetail(final BaseViewHolder holder, ProductInfo productInfo, Object o) {
        startProductDetailActivity(holder, productInfo, o);
    }

    private static void startProductDetailActivity(BaseViewHolder holder, ProductInfo productInfo, Object o) {
        Intent intent = new Intent(holder.itemView.getContext(), ProductDetailActivity.class);
        // These extra keys are what the started activity receives. Renaming one changes which
        // value it gets.
        intent.putExtra("KEY_ID", productInfo.id);
        intent.putExtra("KEY_TRACE_ID", productInfo.traceId);
        intent.putExtra("KEY_CENTER_ID", productInfo.centerId);
        // This is true only when productType is exactly ProductTypeEnum.KUAIHE.
        intent.putExtra("KEY_BOOLEAN_KUAIHE", productInfo.productType == ProductTypeEnum.KUAIHE);
        holder.itemView.getContext().startActivity(intent);
    }

    public BaseViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        ProductViewHolder productViewHolder = new ProductViewHolder(createItemView(R.layout.item_product_grid_layout, parent));
        // The icon's layout params must be LinearLayout.LayoutParams, or this cast throws.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) productViewHolder.icon.getLayoutParams();
        // The side is half of the screen width less dip2px(14). If that gives 42 px on a 1080 px
        // screen, the icon is (1080 - 42) / 2 = 519 px square.
        linearLayoutParams.height = linearLayoutParams.width = (productViewHolder.itemView.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(14.0F)) / 2;
        productViewHolder.icon.setLayoutParams(linearLayoutParams);
        return productViewHolder;
    }

    public void bindProductViewHolder(BaseViewHolder holder, int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        // Adapter items must be ProductInfo instances.
        ProductInfo productInfo = (ProductInfo) getItem2(position);
        productViewHolder.bindProduct(productInfo);
        // Every bind adds a new click subscription for this item view, with the action receiving
        // the holder and the product now bound to it.
        RxUtil.click(holder.itemView).subscribe(ProductGridBindAction.create(holder, productInfo));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProductViewHolder((BaseViewHolder) holder, position);
    }
}

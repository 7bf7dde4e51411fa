/*
 * Holds the header views of a cart group: checkbox, depot name and time. Through bindProducts, it
 * adds product rows to productContainer.
 */
package com.b2c1919.app.ui.holder;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.ProductInfo;
import com.biz.http.R;

import java.util.List;

public class CartOffHolder extends BaseViewHolder {
    
    public AppCompatCheckBox checkBox;
    
    public TextView depotNameText;
    public TextView timeText;
    
    public LinearLayout productContainer;
    
    public CartOffHolder(View itemView) {
        super(itemView);
        
        // The checkbox id comes from com.biz.http.R, while the rest use com.torrelin.eshop.R.
        checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
        
        depotNameText = (TextView) itemView.findViewById(com.torrelin.eshop.R.id.tv_depot_name);
        timeText = (TextView) itemView.findViewById(com.torrelin.eshop.R.id.tv_time);
        productContainer = (LinearLayout) itemView.findViewById(com.torrelin.eshop.R.id.item_product_container);
        
    }
    
    /**
     * Inflating with a non-null root and no attach flag attaches the new view to productContainer.
     * Each call therefore appends one more item_cart_layout row and never removes earlier ones.
     */
    public void bindProducts(List<ProductInfo> productInfoList) {
        
        LayoutInflater.from(itemView.getContext()).inflate(com.torrelin.eshop.R.layout.item_cart_layout,
                productContainer);
        
        
    }
}

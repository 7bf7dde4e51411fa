/*
 * Holds the header views of one depot group in the cart: a select-all checkbox, the depot name and
 * a time label. It also holds the container that product rows go into, the header block and a mask
 * layer over the group.
 */
package com.b2c1919.app.ui.holder;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.http.R;

public class CartGroupHeaderHolder extends BaseViewHolder {
    
    public AppCompatCheckBox checkBox;
    
    public TextView depotNameText;
    public TextView timeText;
    
    public LinearLayout productContainer;
    
    public View headerContainer;
    
    public FrameLayout maskView;
    
    public CartGroupHeaderHolder(View itemView) {
        super(itemView);
        
        // The checkbox id comes from the imported com.biz.http.R. The other ids are qualified with
        // com.torrelin.eshop.R, and all of them are looked up in the same item view.
        checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
        
        depotNameText = (TextView) itemView.findViewById(com.torrelin.eshop.R.id.tv_depot_name);
        timeText = (TextView) itemView.findViewById(com.torrelin.eshop.R.id.tv_time);
        productContainer = (LinearLayout) itemView.findViewById(com.torrelin.eshop.R.id.item_product_container);
        headerContainer = itemView.findViewById(com.torrelin.eshop.R.id.header_container);
        
        // The mask must be a FrameLayout in the layout, or this cast throws.
        maskView = (FrameLayout) itemView.findViewById(com.torrelin.eshop.R.id.mask);
    }
}

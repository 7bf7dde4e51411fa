/*
 * Shows one rating category for a delivery comment: a type name and a RatingBar. The create
 * factory inflates the row, appends it to a given parent and wraps it in a holder.
 */
package com.b2c1919.app.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torrelin.eshop.R;

public class DeliveryCommentTypeViewHolder extends BaseViewHolder {
    
    public TextView typeNameText;
    public RatingBar ratingBar;
    
    public DeliveryCommentTypeViewHolder(View itemView) {
        super(itemView);
    
        typeNameText = (TextView) itemView.findViewById(R.id.tv_type_name);
        ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar_type_score);
        
    }
    
    public static DeliveryCommentTypeViewHolder create(ViewGroup viewGroup) {
        // inflate3 does not attach the view, so the addView below is needed. Each call appends one
        // more row to viewGroup.
        View container = inflate3(viewGroup, R.layout.item_evaluatet_type_layout);
        
        
        viewGroup.addView(container);
        
        DeliveryCommentTypeViewHolder deliveryCommentTypeViewHolder = new DeliveryCommentTypeViewHolder(container);
        
        return deliveryCommentTypeViewHolder;
    }
    
    /**
     * Writes the same fixed label text on every call.
     */
    public void bindPackaging(Object object) {
        typeNameText.setText("商品包装");
    }
}

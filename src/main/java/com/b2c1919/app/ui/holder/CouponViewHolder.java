/*
 * Caches the views of one coupon card. These are the card and its top image, price, type and
 * description texts, a divider, limit and expiry texts, and a CouponStatusTextView for the
 * coupon's state. All are looked up once when the holder is built.
 */
package com.b2c1919.app.ui.holder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.widget.CouponStatusTextView;
import com.torrelin.eshop.R;

public class CouponViewHolder extends BaseViewHolder {
    
    
    public CardView cardView;
    
    public ImageView topImage;
    
    public TextView priceText;
    public TextView typeText;
    public TextView descriptionText;
    
    public View divider;
    public TextView limitText;
    public TextView expiredDateText;
    
    public CouponStatusTextView statusView;
    
    public CouponViewHolder(View itemView) {
        super(itemView);
    
        cardView = (CardView) findTypedView(R.id.cardview);
        
        // The top image id comes from com.biz.http.R, while the other ids come from the app's R.
        topImage = (ImageView) findTypedView(com.biz.http.R.id.top);
        
        priceText = (TextView) findTypedView(R.id.tv_price);
        typeText = (TextView) findTypedView(R.id.tv_type);
        descriptionText = (TextView) findTypedView(R.id.tv_description);
        
        divider = findTypedView(R.id.line);
        limitText = (TextView) findTypedView(R.id.tv_limit);
        expiredDateText = (TextView) findTypedView(R.id.tv_expired_date);
        
        // The cast requires coupon_status_view to be a CouponStatusTextView in the layout.
        statusView = (CouponStatusTextView) findTypedView(R.id.coupon_status_view);
        
    }
}

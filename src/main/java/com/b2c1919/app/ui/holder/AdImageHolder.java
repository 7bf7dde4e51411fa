/*
 * Builds one ad slot for a convenientbanner carousel and binds an AdsInfo item to it. createView
 * must run first because it creates the imageView that updateAd draws into. UpdateUI casts the
 * item to AdsInfo and passes it to updateAd. updateAd loads sourcePath with a placeholder, tags
 * the view with the ad url, and attaches a click listener. That listener is the one given at
 * construction if there is one; otherwise a new one is built for each item. The static onAdClick
 * opens the ad url through the hosting BaseActivity.
 */
package com.b2c1919.app.ui.holder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.AdsInfo;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.torrelin.eshop.R;

import unnamed.AdImageClickListener;

public class AdImageHolder implements Holder {
    
    protected CustomDraweeView imageView;
    
    /**
     * Height in dp, converted to pixels in createView; 120 unless a constructor sets it.
     */
    int imageHeight = 120;
    
    /**
     * When non-null, this listener replaces the per-item AdImageClickListener for every item this
     * holder binds.
     */
    private View.OnClickListener clickListener;
    
    public AdImageHolder() {
    }
    
    public AdImageHolder(int imageHeight) {
        this.imageHeight = imageHeight;
    }
    
    public AdImageHolder(int imageHeight, View.OnClickListener clickListener) {
        this.imageHeight = imageHeight;
        this.clickListener = clickListener;
    }
    
    public static void onAdClick(AdsInfo dataItem, View view) {
        startAdUrl(dataItem, view);
    }
    
    /**
     * Requires the view's context to be a BaseActivity, because it is cast without a check.
     */
    private static void startAdUrl(AdsInfo dataItem, View view) {
        ((BaseActivity) view.getContext()).startUrl(dataItem.url);
    }
    
    @Override
    public void UpdateUI(Context context, final int position, Object data) {
        // The carousel's data list must hold AdsInfo items, or this cast throws
        // ClassCastException.
        AdsInfo dataItem = (AdsInfo) data;
        
        updateAd(context, position, dataItem);
    }
    
    public void updateAd(Context context, final int position, AdsInfo dataItem) {
        LoadImageUtil.Builder().load(dataItem.sourcePath).defaultBack().http().build()
                .imageOptions(R.mipmap.product_square_placeholder, R.mipmap.product_square_placeholder)
                .displayImage(imageView);
        // Stores the ad url on the view, where a shared clickListener can read it from the clicked
        // view.
        imageView.setTag(dataItem.url);
        if (clickListener != null) {
            imageView.setOnClickListener(clickListener);
        } else {
            imageView.setOnClickListener(AdImageClickListener.create(dataItem));
        }
    }
    
    @Override
    public View createView(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        
        imageView = new CustomDraweeView(context);
        // Width is the full screen width in pixels. Height is imageHeight in dp, converted by
        // Utils.dip2px.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(metrics.widthPixels, Utils.dip2px(imageHeight)));
        imageView.setBackgroundResource(com.biz.http.R.color.white);
        // CENTER_INSIDE shrinks the image to fit without cropping, so the white background shows
        // around a mismatched image.
        imageView.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        return imageView;
    }
}

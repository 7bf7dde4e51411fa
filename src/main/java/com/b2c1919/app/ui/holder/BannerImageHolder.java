/*
 * Builds one image slot for a convenientbanner carousel and binds a ProductAdvInfo to it.
 * createView must run before UpdateUI because it creates imageView. UpdateUI casts the item and
 * passes it to updateBanner, which loads imageUrl with a placeholder. updateBanner also stores the
 * whole item as the view tag and attaches either the constructor's listener or a new one for each
 * item. The static onBannerClick opens the item's targetSchema, except inside
 * ProductPromotionActivity.
 */
package com.b2c1919.app.ui.holder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b2c1919.app.model.entity.ProductAdvInfo;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.brand.ProductPromotionActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

import unnamed.BannerImageClickListener;

public class BannerImageHolder implements Holder {
    
    protected CustomDraweeView imageView;
    
    /**
     * Height in dp, converted by Utils.dip2px in createView; 120 by default.
     */
    int imageHeight = 120;
    
    /**
     * When non-null, this listener is shared by every item and replaces the per-item
     * BannerImageClickListener.
     */
    private View.OnClickListener clickListener;
    
    public BannerImageHolder() {
    }
    
    public BannerImageHolder(int imageHeight) {
        this.imageHeight = imageHeight;
    }
    
    public BannerImageHolder(int imageHeight, View.OnClickListener clickListener) {
        this.imageHeight = imageHeight;
        this.clickListener = clickListener;
    }
    
    public static void onBannerClick(ProductAdvInfo dataItem, View view) {
        startBannerUrl(dataItem, view);
    }
    
    /**
     * Does nothing when the view sits in a ProductPromotionActivity. Any other context must be a
     * BaseActivity, since it is cast without a check before targetSchema is opened.
     */
    private static void startBannerUrl(ProductAdvInfo dataItem, View view) {
        if (!(view.getContext() instanceof ProductPromotionActivity)) {
            ((BaseActivity) view.getContext()).startUrl(dataItem.targetSchema);
        }
    }
    
    @Override
    public void UpdateUI(Context context, final int position, Object data) {
        // The carousel's data must hold ProductAdvInfo items, or this cast throws.
        ProductAdvInfo dataItem = (ProductAdvInfo) data;
        
        updateBanner(context, position, dataItem);
    }
    
    public void updateBanner(Context context, final int position, ProductAdvInfo dataItem) {
        LoadImageUtil.Builder().load(dataItem.imageUrl).defaultBack().http().build().imageOptions(R.mipmap
                .product_square_placeholder, R.mipmap
                .product_square_placeholder).displayImage(imageView);
        // The tag is the whole ProductAdvInfo, not just a url, so a shared listener can read any
        // field of the tapped item.
        imageView.setTag(dataItem);
        if (clickListener != null) {
            imageView.setOnClickListener(clickListener);
        } else {
            imageView.setOnClickListener(BannerImageClickListener.create(dataItem));
        }
    }
    
    @Override
    public View createView(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        
        imageView = new CustomDraweeView(context);
        // The view spans the full screen width; its height is imageHeight dp converted to pixels.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(metrics.widthPixels, Utils.dip2px(imageHeight)));
        imageView.setBackgroundResource(com.biz.http.R.color.white);
        // Uses the plain ImageView scale type, so the image is shrunk to fit without cropping over
        // a white background.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }
}

/*
 * Supplies one page view for a ConvenientBanner carousel: createView builds a Fresco drawee as
 * wide as the screen, and UpdateUI loads that page's URL into it. createView must run before
 * UpdateUI or bindImage, since imageView is assigned only there.
 */
package com.b2c1919.app.ui.holder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.util.LoadImageUtil;
import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.torrelin.eshop.R;

/**
 * @desc banner图片展示holder
 */
public class ImageHolderView implements Holder {
    /**
     * Treated as dp: createView passes it through Utils.dip2px, so the default 120 becomes a
     * height of 120 dp.
     */
    int height = 120;
    CustomDraweeView imageView;

    public ImageHolderView() {

    }

    public ImageHolderView(int heightPx) {
        height = heightPx;
    }

    @Override
    public void UpdateUI(Context context, int position, Object urlObj) {
        // Banner data items must be String URLs; any other type throws ClassCastException at this
        // cast.
        String url = (String) urlObj;
        bindImage(context, position, url);
    }

    /**
     * Each bind re-applies the 300 ms fade, placeholder and failure images, centre-inside scaling
     * and a half-transparent pressed overlay before the LoadImageUtil builder displays the URL.
     */
    public void bindImage(Context context, int position, String url) {
        imageView.setFadeDuration(300);
        imageView.setPlaceholderId(R.mipmap.product_square_placeholder);
        imageView.setFailureImageId(R.mipmap.product_square_placeholder);
        imageView.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        imageView.setPressedStateOverlayId(com.biz.http.R.color.color_transparent_half);

        LoadImageUtil.Builder().load(url).defaultBack().http().build().displayImage(imageView);
    }

    @Override
    public View createView(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        imageView = new CustomDraweeView(context);
        // Width is the full display width in pixels and height comes from the height field.
        imageView.setLayoutParams(
                new ViewGroup.LayoutParams(dm.widthPixels, Utils.dip2px(height)));
        imageView.setBackgroundResource(com.biz.http.R.color.white);
        imageView.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);

        return imageView;
    }
}

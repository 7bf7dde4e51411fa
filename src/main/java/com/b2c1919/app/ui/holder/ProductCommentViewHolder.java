/*
 * Shows one product review. bind fills the rating, nickname, text, formatted time, brand and
 * avatar, then rebuilds a row of thumbnails, one per review image. Each thumbnail carries its
 * index as tag and a click listener built from the review. startImageActivity opens the image
 * viewer with that index and the review's full image list.
 */
package com.b2c1919.app.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.CommentInfo;
import com.b2c1919.app.ui.image.ShowImageActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.b2c1919.app.widget.CustomerRatingBar;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.torrelin.eshop.R;

import java.util.ArrayList;

import unnamed.ProductCommentClickListener;

public class ProductCommentViewHolder extends BaseViewHolder {
    public CustomDraweeView avatar;
    public TextView username;
    public CustomerRatingBar ratingBar;
    public TextView content;
    public TextView time;
    public TextView brand;

    public LinearLayout pictureContainer;

    public ProductCommentViewHolder(View itemView) {
        super(itemView);
        //avatar
        avatar = (CustomDraweeView) itemView.findViewById(R.id.avatar);
        //username
        username = (TextView) itemView.findViewById(R.id.tv_username);
        //ratingbar
        ratingBar = (CustomerRatingBar) itemView.findViewById(R.id.ratingbar_score);
        //评论内容
        content = (TextView) itemView.findViewById(R.id.tv_comment_content);
        //评论时间
        time = (TextView) itemView.findViewById(R.id.tv_time);
        //品牌
        brand = (TextView) itemView.findViewById(R.id.tv_brand);
        //picture
        pictureContainer = (LinearLayout) itemView.findViewById(R.id.container_comment_picture);
    }

    public static void onImageClick(CommentInfo info, View v) {
        startImageActivity(info, v);
    }

    private static void startImageActivity(CommentInfo info, View v) {
        Intent intent = new Intent(v.getContext(), ShowImageActivity.class);
        // The tag is the Integer index set in bind, so tapping the third thumbnail opens the
        // viewer at position 2.
        intent.putExtra("KEY_VALUE", (int) v.getTag());
        // putStringArrayListExtra needs an ArrayList, so the image list is copied into one.
        intent.putStringArrayListExtra("KEY_LIST", new ArrayList<String>(info.evaluationImages));
        v.getContext().startActivity(intent);
    }

    public void bind(CommentInfo o) {
        // The stored score is divided by ten to get the star count, so a score of 40 shows 4
        // stars.
        ratingBar.setStar(o.score / 10);
        username.setText(o.nickname);
        content.setText(o.evaluationContent);
        time.setText(TimeUtil.format(o.evaluateTime, "yyyy-MM-dd HH:mm"));
        // A null brand is shown as empty text so a reused row does not keep the previous review's
        // brand.
        brand.setText(o.brand != null?o.brand:"");
        LoadImageUtil.Builder().load(o.avatar).defaultBack().build().imageOptions(R.mipmap.product_square_placeholder).displayImage(avatar);

        // Holders are reused for other reviews, so old thumbnails are cleared before this review's
        // are added; with a null image list the row stays empty.
        pictureContainer.removeAllViews();
        if (o.evaluationImages != null) {
            Context context = itemView.getContext();
            for (int i = 0; i < o.evaluationImages.size(); i++) {
                CustomDraweeView view = new CustomDraweeView(pictureContainer.getContext());
                view.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                view.setPlaceholderScaleType(ScalingUtils.ScaleType.CENTER);
                view.setPressedStateOverlayId(com.biz.http.R.color.color_transparent_10);

                // Each thumbnail is a square the size of list_item_img_middle, with an 8dp gap on
                // its right.
                int item_img_middle = context.getResources().getDimensionPixelSize(R.dimen.list_item_img_middle);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item_img_middle, item_img_middle);
                params.rightMargin = Utils.dip2px(8);
                view.setLayoutParams(params);

                // This index is what startImageActivity reads as the viewer's starting position.
                view.setTag(i);
                LoadImageUtil.Builder().load(o.evaluationImages.get(i)).defaultBack().http().build().imageOptions(R.mipmap.product_square_placeholder).displayImage(view);
                view.setOnClickListener(ProductCommentClickListener.create(o));
                pictureContainer.addView(view);
            }
        }
    }
}

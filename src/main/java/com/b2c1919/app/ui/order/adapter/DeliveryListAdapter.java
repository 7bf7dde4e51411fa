/*
 * Supplies a RecyclerView with delivery rows in two layouts. Position 1 takes its view type from
 * the base adapter, and every other position is type 2, a row holding a horizontal strip of
 * product images. onCreateViewHolder maps type 1 to the single-row holder and any other type to
 * the image-strip holder. onBindViewHolder only does work for the image-strip holder, refilling
 * its strip on each bind.
 */
package com.b2c1919.app.ui.order.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.torrelin.eshop.R;

public class DeliveryListAdapter extends BaseRecyclerViewAdapter<Object> {
    protected static final int TYPE_SINGLE = 1;
    /**
     * Evaluates to 2, so the two view types never collide.
     */
    protected static final int TYPE_MULTIPLE = 1 + TYPE_SINGLE;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the image-strip layout, including a value other than 1 that
        // the base adapter returns for position 1.
        if (viewType == TYPE_SINGLE) {
            return new DeliverySingleViewHolder(createItemView(R.layout.item_list_delivery_single_layout, parent));
        }
        return new DeliveryMultipleViewHolder(createItemView(R.layout.item_list_delivery_multiple_layout, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SINGLE) {
            DeliverySingleViewHolder viewHolder = (DeliverySingleViewHolder) holder;
        } else {
            DeliveryMultipleViewHolder viewHolder = (DeliveryMultipleViewHolder) holder;
            viewHolder.fillImages();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 1 defers to the base adapter; position 0 and every position from 2 up is
        // an image-strip row.
        if (1 == position) {
            return super.getItemViewType(position);
        }
        return TYPE_MULTIPLE;
    }

    class DeliveryMultipleViewHolder extends BaseViewHolder {
        public LinearLayout itemContainer;

        public DeliveryMultipleViewHolder(View itemView) {
            super(itemView);
            this.itemContainer = (LinearLayout) itemView.findViewById(R.id.linearlayout_item_container);
        }

        public void fillImages() {
            // A recycled holder still carries the images from its previous bind, so the container
            // is emptied before six new ones are added.
            itemContainer.removeAllViews();
            int len = 6;
            // Builds six 70dp square images, so the strip needs 6 × 70 = 420dp plus five 8dp gaps,
            // 460dp in all.
            for (int i = 0; i < len; i++) {
                int maxSize = Utils.dip2px(itemView.getContext(), 70.0F);
                CustomDraweeView imageView = new CustomDraweeView(itemView.getContext());
                imageView.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lpm = new LinearLayout.LayoutParams(maxSize,
                        maxSize);
                // Only the first image sits flush; each later one is pushed 8dp from its
                // neighbour.
                if (i != 0) {
                    lpm.leftMargin = Utils.dip2px(itemView.getContext(), 8.0F);
                }
                imageView.setLayoutParams(lpm);
                // Every image loads the same fixed address, with the square product placeholder
                // passed for both image options.
                LoadImageUtil.Builder().load("https://img.alicdn.com/imgextra/i3/2908798478/TB2wLAzuXXXXXblXpXXXXXXXXXX_!!2908798478.jpg")
                        .defaultBack()
                        .http().build().imageOptions(R.mipmap.product_square_placeholder, R.mipmap.product_square_placeholder)
                        .displayImage(imageView);
                itemContainer.addView(imageView);
            }
        }

        /**
         * Ignores data and rebuilds the same strip that onBindViewHolder builds.
         */
        public void bindData(Object data) {
            fillImages();
        }
    }

    class DeliverySingleViewHolder extends BaseViewHolder {

        public DeliverySingleViewHolder(View itemView) {
            super(itemView);
        }

        public void bindData(Object data) {
        }
    }
}

/*
 * Binds CouponInfo items to coupon cards. couponType is fixed at construction: 0 is unused, 1
 * used, 2 expired and 3 collectable, matching the list tabs and GetCouponFragment. It decides the
 * status tag, the top image, the text colours and the amount colour; the remaining fields are
 * bound the same way for every type. Tapping a card opens CouponDetailFragment inside
 * FragmentParentActivity, passing the coupon's couponCodeId under "KEY_VALUE".
 */
package com.b2c1919.app.ui.coupon.list;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.coupon.fragment.CouponDetailFragment;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.CouponViewHolder;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.biz.span.Span;
import com.biz.span.SpanUtil;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.TimeUtil;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.CouponClickListener;

public class CouponListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Never changes after construction, so every holder in one adapter goes through the same
     * switch branch.
     */
    private int couponType;

    public CouponListAdapter(Context context, int couponType) {
        super(context);
        this.couponType = couponType;
    }


    /**
     * The price is a currency sign plus the amount from PriceUtil.formatInteger at size 56. Type 0
     * colours both spans color_89DAFC, and every other type, including 3, uses color_cccccc.
     */
    private void bindAmount(TextView priceView, long amount) {
        List<Span> ss = Lists.newArrayList();
        Resources res=priceView.getContext().getResources();
        switch (couponType){
            case 0:
                ss.add(new Span.Builder("￥")
                        .foregroundColor(res.getColor(R.color.color_89DAFC))
                        .build());
                ss.add(new Span.Builder(PriceUtil.formatInteger(amount))
                        .absoluteSize(56)
                        .foregroundColor(res.getColor(R.color.color_89DAFC))
                        .build());
                break;
            default:
                ss.add(new Span.Builder("￥")
                        .foregroundColor(res.getColor(R.color.color_cccccc))
                        .build());
                ss.add(new Span.Builder(PriceUtil.formatInteger(amount))
                        .absoluteSize(56)
                        .foregroundColor(res.getColor(R.color.color_cccccc))
                        .build());
        }
        priceView.setText(SpanUtil.getFormattedText(ss));
    }

    @NonNull
    public BaseViewHolder createCouponHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same item layout and a CouponViewHolder, which onBindViewHolder
        // relies on when it casts.
        return new CouponViewHolder(createItemView(R.layout.item_coupon_list_layout, parent));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        CouponViewHolder holder = (CouponViewHolder) itemHolder;
        // getItem2 supplies the item at position and it is cast to CouponInfo, so every item given
        // to this adapter must be a CouponInfo.
        CouponInfo couponInfo = (CouponInfo) getItem2(position);
        switch (couponType) {
            // Unused: the tag is configured but hidden, the top image is blue and the texts are
            // dark.
            case 0:
                holder.statusView.setText(R.string.unused);
                holder.statusView.setTagColor(holder.itemView.getContext().getResources().getColor(R.color.base_color_dd));
                holder.statusView.setVisibility(View.GONE);
                holder.topImage.setImageResource(R.mipmap.ic_coupon_top_blue);
                holder.typeText.setTextColor(getColor2(R.color.color_222222));
                holder.descriptionText.setTextColor(getColor2(R.color.color_222222));
                break;
            // Used and expired both show a visible tag and a grey top; expired also greys the type
            // and description text.
            case 1:
                holder.statusView.setText(R.string.used);
                holder.statusView.setTagColor(holder.itemView.getContext().getResources().getColor(R.color.color_666666_dd));
                holder.statusView.setVisibility(View.VISIBLE);
                holder.topImage.setImageResource(R.mipmap.ic_coupon_top_gray);
                holder.typeText.setTextColor(getColor2(R.color.color_222222));
                holder.descriptionText.setTextColor(getColor2(R.color.color_222222));
                break;
            case 2:
                holder.statusView.setText(R.string.expired);
                holder.statusView.setTagColor(holder.itemView.getContext().getResources().getColor(R.color.color_666666_dd));
                holder.statusView.setVisibility(View.VISIBLE);
                holder.topImage.setImageResource(R.mipmap.ic_coupon_top_gray);
                holder.typeText.setTextColor(getColor2(R.color.color_cccccc));
                holder.descriptionText.setTextColor(getColor2(R.color.color_cccccc));

                break;
            case 3:
                // Collectable: the tag reads get or got depending on isReceived, and only the tag
                // colour differs between the two; tag visibility and text colours stay as the
                // layout sets them.
                if (!couponInfo.isReceived) {
                    holder.statusView.setText(R.string.btn_get);
                    holder.statusView.setTagColor(holder.itemView.getContext().getResources().getColor(com.biz.http.R.color.color_red));
                    holder.topImage.setImageResource(R.mipmap.ic_coupon_top_blue);
                } else {
                    holder.statusView.setText(R.string.btn_got);
                    holder.statusView.setTagColor(holder.itemView.getContext().getResources().getColor(com.biz.http.R.color.dark_gray));
                    holder.topImage.setImageResource(R.mipmap.ic_coupon_top_blue);
                }
                break;

        }
        holder.typeText.setText(couponInfo.productLimitName);
        // The description is R.string.text_full filled with the formatted orderAmountLimit; the
        // expiry shows only endDate, as yyyy-MM-dd.
        holder.descriptionText.setText(getFormattedString(R.string.text_full, PriceUtil.format(couponInfo.orderAmountLimit)));
        holder.expiredDateText.setText(getFormattedString(R.string.expire, TimeUtil.format(couponInfo.endDate, "yyyy-MM-dd")));
        holder.limitText.setText(couponInfo.orderTypeLimitName);
        bindAmount(holder.priceText, couponInfo.couponAmount);
        // A fresh listener on each bind captures this row's couponInfo, so a recycled card opens
        // the coupon it currently shows.
        holder.cardView.setOnClickListener(CouponClickListener.create(couponInfo));
    }

    public static void onCouponClick(CouponInfo couponInfo,
                                     View view) {
        openCouponDetail(couponInfo, view);
    }


    private static void openCouponDetail(CouponInfo couponInfo, View view) {

        Intent intent = new Intent(view.getContext(), FragmentParentActivity.class);
        // FragmentParentActivity receives the detail fragment's class as a Serializable extra, and
        // the coupon id under "KEY_VALUE", the key CouponDetailFragment.onViewCreated reads.
        intent.putExtra("KEY_FRAGMENT", CouponDetailFragment.class);
        intent.putExtra("KEY_VALUE", couponInfo.couponCodeId);
        // Started from the clicked view's context, so the static method needs no activity
        // reference.
        view.getContext().startActivity(intent);
    }
}

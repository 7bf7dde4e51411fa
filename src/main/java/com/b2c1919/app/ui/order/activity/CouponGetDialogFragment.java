/*
 * Shows an overlay announcing a coupon, with its amount drawn over a coupon image. It reads an
 * OrderPromotionDialogItemInfo from the "KEY_INFO" argument and removes itself at once if it is
 * absent. Confirm and close clicks are bound to action objects. handleConfirm posts an
 * OrderChangeCouponEvent carrying the info and then removes the fragment, while handleClose only
 * removes it. Removal is a fade-out fragment transaction committed with state loss allowed, and
 * back press uses the same removal and reports the press as handled.
 */
package com.b2c1919.app.ui.order.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.event.OrderChangeCouponEvent;
import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.widget.TextDrawable;
import com.biz.util.DrawableHelper;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import unnamed.BackPressListener;
import unnamed.CouponFailureAction;
import unnamed.CouponGetAction;

public class CouponGetDialogFragment extends BaseFragment implements BackPressListener {
    protected TextView tipsView;
    protected Button confirmButton;
    protected ImageView closeIcon;

    private ImageView couponIcon;

    /**
     * Subscribers get the whole info object wrapped in the event, and the dialog is then removed
     * the same way as on back press.
     */
    private void postCouponChange(OrderPromotionDialogItemInfo info, Object source) {
        EventBus.getDefault().post(new OrderChangeCouponEvent(info));
        onBackPressed();
    }

    /**
     * Static entry points give the action objects access to the private confirm and close
     * handling.
     */
    public static void handleConfirm(CouponGetDialogFragment fragment, OrderPromotionDialogItemInfo info, Object source) {
        fragment.postCouponChange(info, source);
    }

    public static void handleClose(CouponGetDialogFragment fragment, Object source) {
        fragment.dismissDialog(source);
    }

    private void dismissDialog(Object source) {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw IllegalStateException; the enter animation 0 means
        // none, and the exit plays alpha_out.
        getBaseActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.alpha_out).remove(this).commitAllowingStateLoss();
        return true;
    }

    /**
     * Layer 0 draws the coupon image over the full bounds; layer 1 draws the yellow, bold, 30 dp
     * price text, inset 125 dp from the top and 16 dp from the bottom so it sits in the band
     * between them.
     */
    public Drawable buildCouponDrawable(String price) {
        Drawable[] ds = new Drawable[] {
                DrawableHelper.getDrawable(getContext(),R.mipmap.ic_coupon_get),
                TextDrawable.builder().beginConfig().textColor(Color.YELLOW).fontSize(Utils.dip2px(30)).bold().endConfig().buildRect(price,0)
        };
        LayerDrawable layerDrawable = new LayerDrawable(ds);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 0, Utils.dip2px(125), 0, Utils.dip2px(16));
        return layerDrawable;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null; a fragment created without arguments throws
        // NullPointerException here.
        OrderPromotionDialogItemInfo info = getArguments().getParcelable("KEY_INFO");
        if (info == null) {
            onBackPressed();
            return;
        }
        // The formatted coupon amount becomes the text drawn on the image.
        couponIcon.setImageDrawable(buildCouponDrawable(PriceUtil.format(info.couponAmount)));
        // bindUi ties each click stream to its action; these run only when info is present.
        bindUi(RxUtil.click(confirmButton), CouponGetAction.create(this, info));
        bindUi(RxUtil.click(closeIcon), CouponFailureAction.create(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_get_dialog_layout, container, false);
        // The icon is looked up through the base class helper, and the other views directly on the
        // inflated view.
        couponIcon = (ImageView) findViewById(view, R.id.icon);
        tipsView = (TextView) view.findViewById(R.id.tv_coupon_get_tips);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        closeIcon = (ImageView) view.findViewById(R.id.icon_close);
        return view;
    }
}

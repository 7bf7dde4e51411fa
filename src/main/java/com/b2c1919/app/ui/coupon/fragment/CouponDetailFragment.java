/*
 * Displays the details of one coupon. onAttach builds the presenter, onCreateView binds the views
 * and keeps the use button disabled, and onViewCreated reads the coupon id from the host
 * activity's intent and asks the presenter to load it. The loaded CouponInfo reaches bindCoupon
 * through showCoupon. bindCoupon fills in the amount, the spending threshold and the validity
 * dates, picks the use button's click action from the order type limit, and lists the limits. A
 * failed load goes to error, and the private navigation methods open a main tab through
 * FragmentTabsActivity.
 */
package com.b2c1919.app.ui.coupon.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.home.FragmentTabsActivity;
import com.b2c1919.app.util.DialogUtil;
import com.biz.span.Span;
import com.biz.span.SpanUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.CouponDetailPresenter;
import unnamed.CouponDialogClickListener2;
import unnamed.CouponFourthClickListener;
import unnamed.CouponInfoAction;
import unnamed.CouponSecondClickListener;
import unnamed.CouponThirdClickListener;
import unnamed.CouponViewClickListener;
import unnamed.MainTab;

public class CouponDetailFragment extends BaseFragment {

    private CardView cardView;
    private RelativeLayout topLayout;
    private TextView titleView;
    private TextView useView;
    private TextView subTitleView;
    private AppCompatImageView lineView;
    private RelativeLayout relativeLayout;
    private TextView dateView;
    private Button statusButton;
    private LinearLayout limitsLayout;

    /**
     * Read in onViewCreated from the intent extra "KEY_VALUE", which CouponListAdapter fills with
     * the tapped coupon's couponCodeId; defaultId is used when the extra is absent.
     */
    private long couponCodeId;
    private static final long defaultId = 0L;

    private CouponDetailPresenter presenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter must exist before onViewCreated calls loadCouponDetail, so it is created
        // on attach rather than with the views.
        presenter = new CouponDetailPresenter(this);
        initViewModel(presenter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        toolbar.setTitle(getString(R.string.title_coupon_detail));
        View rootView = inflater.inflate(R.layout.fragment_coupon_detail, container, false);

        cardView = (CardView) rootView.findViewById(R.id.cardview);
        topLayout = (RelativeLayout) rootView.findViewById(com.biz.http.R.id.top);
        titleView = (TextView) rootView.findViewById(R.id.title);
        useView = (TextView) rootView.findViewById(R.id.tv_use);
        subTitleView = (TextView) rootView.findViewById(R.id.sub_title);
        lineView = (AppCompatImageView) rootView.findViewById(R.id.line);
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relative);
        dateView = (TextView) rootView.findViewById(R.id.tv_date);
        statusButton = (Button) rootView.findViewById(R.id.btn_status_name);
        limitsLayout = (LinearLayout) rootView.findViewById(R.id.linearlayout);

        // Outlined use button: a transparent fill with a white stroke of width 3, built by
        // DrawableHelper.
        useView.setBackground(DrawableHelper.createShapeStrokeDrawable(com.biz.http.R.color.color_transparent,
                com.biz.http.R.color.white, 3));
        // Stays disabled until bindCoupon sees an unused coupon, so it cannot be tapped before the
        // data loads or when the coupon is used.
        useView.setEnabled(false);
        // This is the default action; bindCoupon replaces it for the three order type values it
        // recognises and keeps it for any other value.
        useView.setOnClickListener(CouponViewClickListener.create(this));
        return rootView;
    }

    private void bindCoupon(CouponInfo couponInfo) {
        // Data has arrived, so the spinner started in onViewCreated is hidden here.
        setProgressVisible(false);
        List<Span> ss = Lists.newArrayList();
        // The amount is two spans, a full-width currency sign at size 14 and the formatted
        // couponAmount at size 36, which SpanUtil joins into one styled text.
        ss.add(new Span.Builder("\uffe5")
                .absoluteSize(14)
                .build());
        ss.add(new Span.Builder(PriceUtil.format(couponInfo.couponAmount))
                .absoluteSize(36)
                .build());
        titleView.setText(SpanUtil.getFormattedText(ss));
        // Threshold line: R.string.text_full_off filled with orderAmountLimit and then
        // couponAmount, in that order.
        subTitleView.setText(getString(R.string.text_full_off, PriceUtil.format(couponInfo.orderAmountLimit), PriceUtil.format(couponInfo.couponAmount)));
        // Validity reads as the label, the start date, a dash separator and the end date, with
        // both dates as yyyy-MM-dd.
        dateView.setText(getString(R.string.text_term_of_validity) + TimeUtil.format(couponInfo.startDate, "yyyy-MM-dd") + " —— " + TimeUtil.format(couponInfo.endDate, "yyyy-MM-dd"));

        switch (couponInfo.orderTypeLimit) {

            case "normalDelivery":

                useView.setOnClickListener(CouponSecondClickListener.create(this));
                break;
            case "nowDelivery":
                useView.setOnClickListener(CouponFourthClickListener.create(this));
                break;
            case "noLimit"://不限
                useView.setOnClickListener(CouponThirdClickListener.create(this));
                break;
        }

        // Shows the status badge when the coupon ends within the next three days; a coupon that
        // has already ended does not qualify, because isWithinDays requires a positive interval.
        if (isWithinDays(3, couponInfo.endDate)) {
            statusButton.setVisibility(View.VISIBLE);
        }
        // A used coupon keeps the button disabled from onCreateView and only relabels it; only an
        // unused coupon enables it.
        if (couponInfo.used) {
            useView.setText(getString(R.string.used));
        } else {
            useView.setEnabled(true);
        }
        Map<String, String> limitMap = couponInfo.limits;
        // Each limit entry becomes one grey "key:value" row at least 26dp high, in the map's
        // iteration order; a null map adds no rows.
        if (limitMap != null) {
            for (Map.Entry<String, String> limit : limitMap.entrySet()) {
                TextView textView = new TextView(getActivity());
                textView.setText(limit.getKey() + ":" + limit.getValue());
                textView.setTextColor(getColor(R.color.color_999999));
                textView.setMinHeight(Utils.dip2px(26f));
                limitsLayout.addView(textView);
            }
        }
    }

    // Entry points called by the listeners and callbacks created in this fragment.
    public static void onErrorDialogClick(CouponDetailFragment fragment, DialogInterface dialog, int which) {
        fragment.dismissAndFinish(dialog, which);
    }

    public static void onUseHomeClick(CouponDetailFragment fragment, View view) {
        fragment.goHomeFromUse(view);
    }

    public static void showCoupon(CouponDetailFragment fragment, CouponInfo couponInfo) {
        fragment.bindCoupon(couponInfo);
    }

    public static void onHomeClick(CouponDetailFragment fragment, View view) {
        fragment.goHome(view);
    }

    public static void onDrinkClick(CouponDetailFragment fragment, View view) {
        fragment.openDrinkTab(view);
    }

    public static void onHomeTabClick(CouponDetailFragment fragment, View view) {
        fragment.openHomeTab(view);
    }

    /**
     * Closes the dialog first, then triggers the activity's back handling to leave the screen.
     */
    private void dismissAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        getActivity().onBackPressed();
    }

    @Override
    public void error(String msg) {
        setProgressVisible(false);
        // Shows msg in a dialog with a confirm button whose click handling comes from
        // CouponDialogClickListener2.
        DialogUtil.createDialogView(getActivity(), msg, CouponDialogClickListener2.create(this), R.string.btn_confirm, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        couponCodeId = getActivity().getIntent().getLongExtra("KEY_VALUE", defaultId);
        // The spinner stays up until bindCoupon or error hides it.
        setProgressVisible(true);
        // The id may be defaultId (0) when the intent lacked the extra; it is still sent to the
        // presenter.
        presenter.loadCouponDetail(CouponInfoAction.create(this), couponCodeId);
    }

    private void openHomeTab(View rootView) {
        FragmentTabsActivity.openTab(getActivity(), MainTab.home.ordinal());
    }

    private void openDrinkTab(View rootView) {
        FragmentTabsActivity.openTab(getActivity(), MainTab.drink.ordinal());
    }

    private void goHome(View rootView) {
        FragmentTabsActivity.openTab(getActivity(), MainTab.home.ordinal());
    }

    private void goHomeFromUse(View rootView) {
        FragmentTabsActivity.openTab(getActivity(), MainTab.home.ordinal());
    }

    /**
     * Returns true only when endTime, in epoch milliseconds like Date.getTime, lies strictly after
     * now and less than the given number of days ahead. For example, 3 days gives a window of
     * 3*24*60*60*1000 = 259,200,000 ms: an end 2 days away (about 172,800,000 ms) gives true,
     * while an end 4 days away or already past gives false. Because days is a long, the product is
     * computed in long.
     */
    public boolean isWithinDays(long days, long endTime) {
        Date date = new Date();
        long interval = endTime - date.getTime();
        return (interval > 0) && (interval < days * 24 * 60 * 60 * 1000);
    }
}

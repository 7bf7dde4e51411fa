/*
 * Bottom bar for a seckill product. Create inflates the bar, hooks the quantity view and the buy
 * button, then subscribes to the presenter's purchase-limit and seckill-info streams. Each seckill
 * emission runs updateCountdown, which picks one of three states (not started, running, ended)
 * from residueTime and residueEnd, all in milliseconds. Sold-out stock overrides the button and
 * title in any state. When a countdown finishes, its callback changes the same info object and
 * calls updateCountdown again, moving the bar to the next state. Buying checks login, quantity,
 * stock and the per-order limit in that order before opening the order preview.
 */
package com.b2c1919.app.ui.product;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.SecKillProductInfo;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.widget.CountTimeView;
import com.b2c1919.app.widget.NumberView;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import java.util.ArrayList;

import unnamed.ProductDetailPresenter;

public class ProductKillViewHolder extends ProductBottomViewHolder {

    //倒计时
    private TextView countdownTitle;
    /**
     * Every countdown it runs is measured from the current clock, and its end callback feeds the
     * next state back into updateCountdown.
     */
    private CountTimeView countTimeView;

    //限购数量显示
    private TextView maxNumView;
    //购买按钮
    private TextView killButton;


    public ProductKillViewHolder(View rootView) {
        super(rootView);
        countdownTitle = (TextView) rootView.findViewById(R.id.tv_countdown_title);
        countTimeView = (CountTimeView) rootView.findViewById(R.id.count_time_view);
        maxNumView = (TextView) rootView.findViewById(R.id.tv_max_num);
        killButton = (TextView) rootView.findViewById(R.id.btn_kill);

    }

    /**
     * numberView may be null; the value listener is then skipped, but the buy click is still bound
     * to it.
     */
    public static ProductKillViewHolder create(ViewGroup parent, NumberView numberView) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_product_detail_kill_bottom_layout, parent, false);
        parent.addView(root);
        ProductKillViewHolder holder = new ProductKillViewHolder(root);
        holder.bindNumberView(numberView);
        holder.bindEvents();
        return holder;
    }

    private void bindEvents() {
        bindData(activity.getViewModel().getPreNum(), this::showMaxNumber);
        bindData(activity.getViewModel().getSecKillSubject(), this::refreshCountdown);
    }

    /**
     * Clamps an over-limit quantity down to the limit. For example, with preNum 2, entering 3
     * shows the limit toast and sets the view back to 2.
     */
    private void checkMaxNumber(ProductDetailPresenter viewModel, NumberView numberView, int count) {
        if (count> viewModel.getSecKillProductInfo().preNum) {
            String tip= activity.getString(R.string.text_toast_max_sec_kill_replace, viewModel.getSecKillProductInfo().preNum );
            ToastUtils.showShort(activity, tip);
            numberView.setNumber(viewModel.getSecKillProductInfo().preNum);
        }

    }

    /**
     * Any running countdown is stopped first, so that re-entry from a new emission or from a
     * countdown callback never leaves two timers running.
     */
    private void updateCountdown(SecKillProductInfo secKillProductInfo) {

        if (countTimeView.isRun()) {
            countTimeView.stop();
        }

        // residueTime 0 means the sale has started. More than 1000 ms left counts as running; for
        // example, residueEnd 5000 runs a 5 s countdown whose end calls onSoldOut. 1000 ms or less
        // is treated as ended.
        if( secKillProductInfo.residueTime==0 && (secKillProductInfo.residueEnd >1000 )) {
            countdownTitle.setText(R.string.text_sec_kill_countdown);
            killButton.setEnabled(true);
            killButton.setBackgroundResource(R.drawable.btn_blue_rect_selector);
            countTimeView.setEndTimes( System.currentTimeMillis(),  System.currentTimeMillis()+secKillProductInfo.residueEnd, () -> onSoldOut(secKillProductInfo));
            countTimeView.run();
        }
        else if(secKillProductInfo.residueTime==0 && (secKillProductInfo.residueEnd <=1000 )){//秒杀结束
            killButton.setEnabled(false);
            killButton.setBackgroundColor(getColorValue(R.color.color_999999));
            countdownTitle.setText(R.string.text_sec_kill_ended);
            countTimeView.setHour("00");
            countTimeView.setMinute("00");
            countTimeView.setSecond("00");
        }
        else{
            //秒杀还没有开始时
            countdownTitle.setText(R.string.text_sec_kill_start_point);
            killButton.setEnabled(false);
            killButton.setBackgroundColor(getColorValue(R.color.color_999999));
            // Not started yet: for example, residueTime 60000 counts down 60 s with buying
            // disabled, then onCountdownEnded switches the bar to running.
            countTimeView.setEndTimes( System.currentTimeMillis(), System.currentTimeMillis() +secKillProductInfo.residueTime, () -> onCountdownEnded(secKillProductInfo));
            countTimeView.run();
        }
        //秒杀完了,库存结束
        if( secKillProductInfo.seckilled >= secKillProductInfo.total){
            killButton.setEnabled(false);
            killButton.setBackgroundColor(getColorValue(R.color.color_999999));
            countdownTitle.setText(R.string.btn_buy_finish);
        }
    }

    //设置变更
    private void bindNumberView(NumberView numberView) {
        // The presenter is captured once here and shared by the value listener and the buy click.
        ProductDetailPresenter detailPresenter = activity.getViewModel();
        if (numberView != null) {
            numberView.setValueChangeListener(
                count -> checkMaxNumber(detailPresenter, numberView, count)
            );
        }
        bindUi(RxUtil.click(killButton),
                o -> onBuyClick(numberView, detailPresenter, o)
        );

    }

    /**
     * Checks run in order: login, a zero quantity, sold out, above the per-order limit, then
     * quantity plus sold count above total. For example, with total 100, seckilled 98 and 3
     * requested, 101 exceeds 100 and the stock dialog is shown.
     */
    private void onBuyClick(NumberView numberView, ProductDetailPresenter detailPresenter, Object unused) {

        if (!UserModel.getInstance().isLogin()) {
            activity.startLogin();
        } else {
            int buyNumber = numberView.getNumber();
            if (buyNumber == 0) {
                ToastUtils.showShort(activity, R.string.text_toast_buy_number);
            } else if ( detailPresenter.getSecKillProductInfo().seckilled >=  detailPresenter.getSecKillProductInfo().total){
                //stock not enough
                DialogUtil.createDialogView(activity, activity.getString(R.string.dialog_title_buy_finish),
                        null, R.string.btn_confirm);

            }
            else if ( numberView.getNumber() >  detailPresenter.getSecKillProductInfo().preNum){
                //超过本次秒杀要求
                String tip = activity.getString(R.string.text_toast_max_sec_kill_replace, detailPresenter.getSecKillProductInfo().preNum );
                DialogUtil.createDialogView(activity, tip, null, R.string.btn_confirm);
            }
            else if ( buyNumber +  detailPresenter.getSecKillProductInfo().seckilled >  detailPresenter.getSecKillProductInfo().total) {
                //stock not enough
                DialogUtil.createDialogView(activity, activity.getString(R.string.dialog_stock_not_enough),
                        null, R.string.btn_confirm);

            } else {
                Intent intent = new Intent(activity, FragmentParentActivity.class);
                intent.putExtra("KEY_FRAGMENT", OrderShopPreviewNewFragment.class);
                ArrayList<ProductInfo> shoppingCartProducts = Lists.newArrayList();
                // The presenter's own seckill info object receives the chosen count and is sent as
                // a one-item list; KEY_KILL marks the preview as a seckill order.
                ProductInfo productInfo = activity.getViewModel().getSecKillProductInfo();
                productInfo.count = numberView.getNumber();
                shoppingCartProducts.add(productInfo);
                intent.putExtra("KEY_LIST", shoppingCartProducts);
                intent.putExtra("KEY_KILL", true);
                activity.startActivity(intent);
            }
        }


    }

    private void showMaxNumber(Integer num) {
        // The boxed limit is turned into text with toString and placed into the limit string.
        maxNumView.setText(activity.getString(R.string.text_kill_max_number_replace, num.toString()));
    }

    private void onCountdownEnded(SecKillProductInfo secKillProductInfo) {
        killButton.setEnabled(true);
        killButton.setBackgroundResource(R.drawable.btn_blue_rect_selector);
        countTimeView.stop();
        secKillProductInfo.residueTime=0;
        // The running window is set to the full sale length, endDate minus startDate, not the time
        // left from now. The call below then takes the running branch whenever that length exceeds
        // 1000 ms.
        secKillProductInfo.residueEnd = secKillProductInfo.endDate-secKillProductInfo.startDate;
        updateCountdown(secKillProductInfo);
    }

    private void onSoldOut(SecKillProductInfo secKillProductInfo) {
        killButton.setEnabled(false);
        countTimeView.stop();
        secKillProductInfo.residueTime=0;
        // Zeroing both values sends the next updateCountdown into the ended branch.
        secKillProductInfo.residueEnd=0;
        updateCountdown(secKillProductInfo);

    }

    private void refreshCountdown(SecKillProductInfo secKillProductInfo) {

        updateCountdown(secKillProductInfo);
    }
}

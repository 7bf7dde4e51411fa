/*
 * Lets the user choose a payment type for an order and returns the choice through the activity
 * result. The intent supplies "KEY_VALUE", a preselected ordinal with -99 for none; "KEY_LIST", a
 * JSON list of allowed types; and "KEY_ORDER_ID". With no list, alipay, wechatpay and cod are
 * offered. On confirm, the checked radio button's tag becomes a RESULT_OK result holding the
 * type's ordinal under "KEY_ID" and the order id echoed back.
 */
package com.b2c1919.app.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.ui.base.BaseToolbarActivity;
import com.b2c1919.app.ui.holder.PaymentViewHolder;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.SelectPaymentClickListener;

public class SelectPaymentActivity extends BaseToolbarActivity {

    private ViewGroup container;

    private Button confirmButton;
    private List<PayTypeEnum> payTypes;
    private PaymentViewHolder paymentHolder;
    /**
     * Echoed back unchanged in the result; it is 0 when the intent lacks it.
     */
    private long orderId;

    /**
     * With no button checked, the id is -1, no view is found and the screen stays open; a checked
     * button without a tag closes the screen without setting a result.
     */
    private void submitSelection(View v) {
        int radioButtonId = paymentHolder.radioGroup.getCheckedRadioButtonId();
        RadioButton button = (RadioButton)findViewById(radioButtonId);
        if (button != null) {
            PayTypeEnum payTypeEnum = (PayTypeEnum) button.getTag();
            if (payTypeEnum != null) {
                Intent intent = new Intent();
                // Only the ordinal is sent, so the receiver must map it back through
                // PayTypeEnum.values(), and reordering the enum changes what it means.
                intent.putExtra("KEY_ID", payTypeEnum.ordinal());
                intent.putExtra("KEY_ORDER_ID", orderId);
                setResult(Activity.RESULT_OK, intent);
            }
            // Runs after setResult, so the caller receives the result when the screen closes.
            onBackPressed();
        }
    }

    public static void onConfirmClick(SelectPaymentActivity activity, View v) {
        activity.submitSelection(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment_layout);
        mToolbar.setTitle(R.string.text_payment_type);
        container = (ViewGroup) findViewById(R.id.container);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // -99 means nothing is preselected; any other value indexes values() directly, so 1 picks
        // the second constant and an out-of-range value throws ArrayIndexOutOfBoundsException.
        int selected = getIntent().getIntExtra("KEY_VALUE", -99);
        PayTypeEnum value = null;
        if (selected != -99) {
            value = PayTypeEnum.values()[selected];
        }
        String payList = getIntent().getStringExtra("KEY_LIST");
        orderId = getIntent().getLongExtra("KEY_ORDER_ID", 0);
        // Both a missing extra (null) and an empty string fall back to the default three types.
        if (TextUtils.isEmpty(payList)) {
            payTypes = Lists.newArrayList(PayTypeEnum.alipay, PayTypeEnum.wechatpay, PayTypeEnum.cod);
        } else {
            payTypes = (List<PayTypeEnum>) GsonUtil.fromJson(payList, new TypeToken<List<PayTypeEnum>>() {
            }.getType());
        }
        // The holder is built from the allowed types and the preselected value, which is null when
        // none was given.
        paymentHolder = PaymentViewHolder.create(container, payTypes, value);
        container.addView(paymentHolder.itemView);
        confirmButton.setOnClickListener(SelectPaymentClickListener.create(this));
    }
}

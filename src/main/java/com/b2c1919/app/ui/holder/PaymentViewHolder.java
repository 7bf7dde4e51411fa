/*
 * Builds a payment-method picker: create inflates a container holding a RadioGroup, then adds one
 * radio button to it for each entry of infos, in list order. Each button gets its list index as
 * view id and the enum value as tag, so the checked id or the tag maps back to the chosen type.
 * Only the button whose value is identical to selectValue starts checked, and a null selectValue
 * leaves every button unchecked.
 */
package com.b2c1919.app.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.b2c1919.app.model.entity.PayTypeEnum;
import com.biz.util.DrawableHelper;
import com.torrelin.eshop.R;

import java.util.List;

public class PaymentViewHolder extends BaseViewHolder {
    public RadioGroup radioGroup;

    public PaymentViewHolder(View itemView) {
        super(itemView);
        radioGroup = (RadioGroup) itemView.findViewById(R.id.radiogroup);
    }

    public static PaymentViewHolder create(ViewGroup parent, List<PayTypeEnum> infos, PayTypeEnum selectValue) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_type_container_layout, parent, false);
        PaymentViewHolder holder = new PaymentViewHolder(root);
        for (int i = 0; i < infos.size(); i++) {
            // Inflating against the group with attachToRoot false gives the item RadioGroup layout
            // params, but it is attached only by the addView at the end of the loop.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_type_item_layout, holder.radioGroup, false);
            RadioButton button = (RadioButton) view.findViewById(R.id.radio_btn);
            // Ids run 0, 1, 2 and so on, so checking the second of three buttons makes the group
            // report id 1, which is index 1 of infos.
            button.setId(i);
            PayTypeEnum payTypeEnum = infos.get(i);
            button.setText(payTypeEnum.getR());
            if (selectValue != null && payTypeEnum == selectValue) {
                button.setChecked(true);
            }
            button.setTag(payTypeEnum);

            // The four listed cases each swap in their own icon, and any other value keeps this
            // default.
            Drawable drawable = DrawableHelper.getDrawable(parent.getContext(), R.drawable.ic_payment_alipay);
            switch (payTypeEnum) {
                case alipay:
                    drawable = DrawableHelper.getDrawable(parent.getContext(), R.drawable.ic_payment_alipay);
                    break;
                case wechatpay:
                    drawable = DrawableHelper.getDrawable(parent.getContext(), R.drawable.ic_payment_weixin);
                    break;
                case balance:
                    drawable = DrawableHelper.getDrawable(parent.getContext(), R.drawable.ic_payment_1919vip);
                    break;
                case cod:
                    drawable = DrawableHelper.getDrawable(parent.getContext(), R.drawable.ic_payment_cash);
                    break;
            }
            // Index 2 of getCompoundDrawables is the right-side drawable, so the layout's right
            // drawable is kept while only the left one is replaced.
            button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, button.getCompoundDrawables()[2], null);

            holder.radioGroup.addView(view);
        }
        return holder;
    }
}

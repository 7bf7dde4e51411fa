/*
 * Shows a check result as an overlay: a message and image from the arguments, a close icon and a
 * confirm button. The close icon and the back key both end in onBackPressed, which removes this
 * fragment with a fade-out. Confirm opens a customer-service chat, prefilled with the order number
 * when one was given.
 */
package com.b2c1919.app.ui.order.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.im.activity.ServiceConversationActivity;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.util.RxUtil;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

import unnamed.BackPressListener;

public class CheckResultDialogFragment extends BaseFragment implements BackPressListener {

    protected AppCompatImageView closeIcon;
    protected TextView titleText;
    protected CustomDraweeView iconView;
    protected TextView resultText;
    protected AppCompatButton confirmButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_check_result_layout, container, false);
        titleText = (TextView) view.findViewById(R.id.title);
        iconView = (CustomDraweeView) view.findViewById(R.id.icon);
        resultText = (TextView) view.findViewById(R.id.tv_result);
        confirmButton = (AppCompatButton) view.findViewById(R.id.btn_confirm);
        closeIcon = (AppCompatImageView) view.findViewById(R.id.icon_close);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wired before the arguments check, so the fragment can be closed even when no arguments
        // were set.
        bindUi(RxUtil.click(closeIcon), CheckResultDialogFragment.this::dismissDialog);
        if (getArguments() != null) {
            String info = getArguments().getString("KEY_INFO");
            String imageUrl = getArguments().getString("KEY_IMAGE");
            String orderId = getArguments().getString("KEY_ORDER_ID");
            // A missing message shows as empty text rather than "null".
            resultText.setText(info == null ? "" : info);
            LoadImageUtil.Builder().load(imageUrl).defaultBack().build().displayImage(iconView);
            // Subscribed directly rather than through bindUi. It is only set when arguments exist,
            // so without them confirm does nothing.
            RxUtil.click(confirmButton).subscribe(v -> {
                openServiceChat(orderId, v);
            });
        }
    }

    private void dismissDialog(Object o) {
        CheckResultDialogFragment.this.onBackPressed();
    }

    private void openServiceChat(String orderId, Object o) {
        // A null or empty order id opens the chat with empty text; otherwise the order-code label
        // is followed by the id.
        ServiceConversationActivity.startChatWithTarget((BaseActivity) getActivity(),
                TextUtils.isEmpty(orderId) ? "" : getActivity().getString(R.string.text_im_ordercode) + orderId);
    }

    /**
     * 关闭Fragment
     */
    @Override
    public boolean onBackPressed() {
        // There is no enter animation and a fade on exit. commitAllowingStateLoss lets the removal
        // run even after the activity's state is saved, when commit would throw.
        getBaseActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(0, R.anim.alpha_out)
                .remove(this)
                .commitAllowingStateLoss();
        // Always true, reporting the back press as handled.
        return true;
    }
}

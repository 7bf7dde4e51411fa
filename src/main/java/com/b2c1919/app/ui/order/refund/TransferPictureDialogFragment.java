/*
 * Shows an overlay fragment with a picture, a title, a close icon and a confirm button, filled
 * from its arguments. The close icon goes through onBackPressed, which removes the fragment with a
 * fade-out. The confirm button opens a customer-service chat that carries the order code. The
 * views are looked up in onCreateView, so they exist before onViewCreated binds the clicks.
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

public class TransferPictureDialogFragment extends BaseFragment implements BackPressListener {

    protected CustomDraweeView iconView;
    protected TextView        titleView;
    protected AppCompatImageView closeIcon;
    protected AppCompatButton confirmButton;

    @Override
    public boolean onBackPressed() {
        // Removes only this fragment, with no enter animation and the alpha_out exit.
        // commitAllowingStateLoss lets the removal go through even after the host's state was
        // saved, and returning true marks the back press as handled.
        getBaseActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.alpha_out).remove(this).commitAllowingStateLoss();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_transfer_picture_layout, container, false);

        titleView = (TextView) root.findViewById(R.id.title);
        iconView = (CustomDraweeView) root.findViewById(R.id.icon);
        confirmButton = (AppCompatButton) root.findViewById(R.id.btn_confirm);
        closeIcon = (AppCompatImageView) root.findViewById(R.id.icon_close);

        return root;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Closing reuses onBackPressed, so the close icon and the back key dismiss the overlay the
        // same way.
        bindUi(RxUtil.click(closeIcon), aVoid -> closeDialog(aVoid));

        if (getArguments() != null) {
            String imageUrl = getArguments().getString("KEY_IMAGE");
            String orderId = getArguments().getString("KEY_ORDER_ID");
            // An empty image URL gets the transfer-picture placeholder, and any other URL gets the
            // product placeholder.
            if (TextUtils.isEmpty(imageUrl)) {
                LoadImageUtil.Builder().load(imageUrl).defaultBack().build().imageOptions(R.mipmap.transfer_picture_square_placeholder)
                        .displayImage(iconView);
            } else {
                LoadImageUtil.Builder().load(imageUrl).defaultBack().build().imageOptions(R.mipmap.product_square_placeholder)
                        .displayImage(iconView);
            }

            // The confirm button is only wired when arguments are present; without them, tapping
            // it does nothing.
            bindUi(RxUtil.click(confirmButton), aVoid -> openServiceConversation(orderId, aVoid));
        }
    }
    private void openServiceConversation(String orderID, Object aVoid){
        // With an empty order ID the chat starts with an empty string; otherwise the text is the
        // localized order-code label followed by the ID. The host must be a BaseActivity, or the
        // cast fails.
        ServiceConversationActivity.startChatWithTarget((BaseActivity) getActivity(), TextUtils.isEmpty(orderID) ? "" : getActivity().getString(R.string.text_im_ordercode)+orderID);
    }

    private void closeDialog(Object aVoid){
        onBackPressed();
    }
}

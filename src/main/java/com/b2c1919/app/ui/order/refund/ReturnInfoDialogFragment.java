/*
 * Lets the user enter the courier company and tracking number for a return, then sends them
 * through RefundExpressPresenter. RefundDetailFragment passes the consignee name and address as
 * arguments. onViewCreated shows those arguments and wires the two edits and the confirm button to
 * the presenter. The presenter's submit callback hides progress and removes the overlay.
 */
package com.b2c1919.app.ui.order.refund;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.ui.base.BaseFragment;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import unnamed.BackPressListener;
import unnamed.RefundExpressPresenter;

/**
 * An overlay fragment added over android.R.id.content by RefundDetailFragment. It removes itself
 * through onBackPressed.
 */
public class ReturnInfoDialogFragment extends BaseFragment implements BackPressListener {

    protected TextView titleView;

    protected TextView usernameView;

    protected TextView addressView;

    protected AppCompatEditText companyEdit;

    protected AppCompatEditText idEdit;

    protected AppCompatButton confirmButton;

    protected ImageView closeIcon;

    private RefundExpressPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new RefundExpressPresenter(this);
        initViewModel(presenter);
        // The keyboard starts hidden, and the window pans instead of resizing while the edits are
        // in use. The mode is set on the host activity's window, so it applies to the whole
        // activity, not just this overlay.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_return_info_layout, container,
                false);
        titleView = (TextView) contentView.findViewById(R.id.title);
        usernameView = (TextView) contentView.findViewById(R.id.tv_username);
        addressView = (TextView) contentView.findViewById(R.id.tv_address);
        companyEdit = (AppCompatEditText) contentView.findViewById(R.id.edit_company);
        idEdit = (AppCompatEditText) contentView.findViewById(R.id.edit_id);
        confirmButton = (AppCompatButton) contentView.findViewById(R.id.btn_confirm);
        closeIcon = (ImageView) contentView.findViewById(R.id.icon_close);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The close icon is wired even without arguments, so the overlay can always be dismissed.
        bindUi(RxUtil.click(closeIcon), this::closeOnClick);

        // Without arguments, the edits and the confirm button stay unbound, leaving a view that
        // can only be closed.
        if (getArguments() != null) {
            String userName = getArguments().getString("KEY_INFO", "");
            String address = getArguments().getString("KEY_ADDRESS", "");

            usernameView.setText(getString(R.string.text_refund_address_name) + userName);
            addressView.setText(getString(R.string.text_refund_address) + address);

            // Company and tracking-number edits are pushed to the presenter as the user types;
            // submit gets these values from the presenter, not from this class.
            bindUi(RxUtil.textChanges(companyEdit), presenter.getExpressCompanyCallback());
            bindUi(RxUtil.textChanges(idEdit), presenter.getExpressNoCallback());

            bindUi(RxUtil.click(confirmButton), this::submitReturnInfo);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Removes itself with only an exit fade; commitAllowingStateLoss still allows the removal
        // after the activity has saved its state.
        getBaseActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(0, R.anim.alpha_out)
                .remove(this)
                .commitAllowingStateLoss();

        // Returns true to report the back press as handled.
        return true;
    }

    private void dismissDialog() {
        // Runs as submit's completion callback: hides the progress shown by submitReturnInfo, then
        // removes the overlay.
        setProgressVisible(false);
        onBackPressed();
    }

    private void closeOnClick(Object object) {
        onBackPressed();
    }

    private void submitReturnInfo(Object object) {
        // Progress stays visible until submit invokes dismissDialog.
        setProgressVisible(true);
        presenter.submit(this::dismissDialog);
    }
}

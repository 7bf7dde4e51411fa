/*
 * Shows one refund's detail: order code, order date, refund amount and a vertical list of refund
 * phases, plus a link to the customer-service chat. onAttach creates RefundDetailPresenter.
 * onActivityCreated binds the presenter's subjects to the views found in onCreateView, so those
 * views must exist before the bindings run. A phase list rebuilds phaseHolders, and a phase index
 * then marks one of those holders complete. Phases with an available action open an overlay
 * fragment over android.R.id.content, and loading stays visible until the presenter's refresh
 * callback runs.
 */
package com.b2c1919.app.ui.order.refund;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.im.activity.ServiceConversationActivity;
import com.b2c1919.app.model.entity.RefundPhaseInfo;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.RefundDetailItemViewHolder;
import com.b2c1919.app.widget.DeliveryVerticalLineView;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.RefundDetailPresenter;

public class RefundDetailFragment extends BaseFragment {

    protected TextView orderIdView;

    protected TextView orderTimeView;

    protected TextView priceView;

    protected TextView onlineServiceView;

    protected DeliveryVerticalLineView containerView;

    private RefundDetailPresenter presenter;

    /**
     * Row holders kept in the same order as the last phase list, so a phase index from the
     * presenter can be used directly as a position.
     */
    private List<RefundDetailItemViewHolder> phaseHolders;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindData(presenter.getOrderCodeSubject(), RxUtil.text(orderIdView));
        bindData(presenter.getOrderingDateSubject(),
                RxUtil.time(orderTimeView, "yyyy/MM/dd"));

        bindData(presenter.getReturnAmountSubject(), this::setPrice);
        // selectHolder needs the holders built by buildPhaseItems; an index that arrives before
        // any list finds no holder and is ignored there.
        bindData(presenter.getReturnPhaseListSubject(), this::buildPhaseItems);
        bindData(presenter.getReturnPhaseIndexSubject(), this::selectHolder);

        setProgressVisible(true);
        // The progress shown just above is hidden only when refresh invokes hideLoading.
        presenter.refresh(this::hideLoading);

        // Bound on the order code so the chat opened from the online-service view carries the
        // order code the presenter last emitted.
        bindData(presenter.getOrderCodeSubject(), this::bindOnlineService);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onActivityCreated reads presenter, so it is created here at attach time.
        presenter = new RefundDetailPresenter(this);
        initViewModel(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View contentView =
                inflater.inflate(R.layout.fragment_refund_detail_layout, container, false);
        orderIdView = (TextView) contentView.findViewById(R.id.tv_order_id);
        orderTimeView = (TextView) contentView.findViewById(R.id.tv_order_time);
        priceView = (TextView) contentView.findViewById(R.id.tv_price);
        onlineServiceView = (TextView) contentView.findViewById(R.id.tv_online_service);
        containerView = (DeliveryVerticalLineView) contentView.findViewById(R.id.detail_container);

        toolbar.setTitle(R.string.title_refund_detail);
        return contentView;
    }

    private void bindOnlineService(String orderCode) {
        RxUtil.click(onlineServiceView)
                .subscribe(object -> openServiceConversation(orderCode, object));
    }

    private void hideLoading() {
        setProgressVisible(false);
    }

    private void setPrice(Long price) {
        priceView.setText(PriceUtil.formatRMB(price));
    }

    private void openServiceConversation(String orderCode, Object object) {
        // The chat target is the localized order-code label followed by the raw order code. The
        // cast requires the host activity to be a BaseActivity.
        ServiceConversationActivity.startChatWithTarget((BaseActivity) getActivity(),
                getActivity().getString(R.string.text_im_ordercode) + orderCode);
    }

    private void buildPhaseItems(List<RefundPhaseInfo> phases) {
        // Clearing both the container and phaseHolders keeps each holder's position equal to its
        // row's index, so a rebuild leaves no stale rows or holders.
        containerView.removeAllViews();
        if (phaseHolders == null) {
            phaseHolders = Lists.newArrayList();
        }
        phaseHolders.clear();
        for (int i = 0; i < phases.size(); i++) {
            final RefundPhaseInfo info = phases.get(i);
            RefundDetailItemViewHolder itemViewHolder =
                    RefundDetailItemViewHolder.create(containerView);
            phaseHolders.add(itemViewHolder);
            itemViewHolder.title.setText(info.title);
            // The first phase never shows its info text, even when its action is available,
            // because later steps only set the text and never make it visible again.
            if (i == 0) {
                itemViewHolder.info.setVisibility(View.GONE);
            }
            // A date of 0 hides the time view instead of formatting it.
            if (info.date == 0) {
                itemViewHolder.time.setVisibility(View.GONE);
            } else {
                itemViewHolder.time.setText(
                        TimeUtil.format(info.date,
                                "yyyy/MM/dd"));
            }
            // Every row starts incomplete; only selectHolder marks a step complete, and only this
            // rebuild resets it.
            itemViewHolder.setStepComplete(false);
            // Each of the three actions takes its label from the enum's string resource and opens
            // its own overlay on tap. Any other func gets no label or click handler from this
            // method.
            switch (info.func) {
                case improveReturnInfo:
                    itemViewHolder.info.setText(getString(info.func.getR()));
                    itemViewHolder.itemView.setOnClickListener(v -> showReturnInfoDialog(info, v));
                    break;
                case auditResult:
                    itemViewHolder.info.setText(getString(info.func.getR()));
                    itemViewHolder.itemView.setOnClickListener(v -> showCheckResultDialog(info, v));
                    break;
                case transferPicture:
                    itemViewHolder.info.setText(getString(info.func.getR()));
                    itemViewHolder.itemView.setOnClickListener(v -> showTransferPictureDialog(info, v));
                    break;
            }
            // An unavailable phase hides its label and swaps any dialog listener for a no-op, so
            // the row stays clickable but does nothing.
            if (!info.available) {
                itemViewHolder.info.setVisibility(View.GONE);
                itemViewHolder.itemView.setOnClickListener(RefundDetailFragment::doNothing);
            }
        }
    }

    /**
     * No-op listener that replaces a phase's dialog action when the phase is unavailable.
     */
    private static void doNothing(View v) {
        // DO NOTHING
    }

    /**
     * Marks only the step at selectIndex complete; other steps are left as they are.
     */
    private void selectHolder(Integer selectIndex) {
        RefundDetailItemViewHolder holder = null;
        // A null holder list, a null index or an out-of-range index (for example index 3 with
        // three phases) throws here and is caught, leaving every row unchanged.
        try {
            holder = phaseHolders.get(selectIndex);
        } catch (Exception e) {
            holder = null;
        }
        if (holder != null) {
            holder.setStepComplete(true);
        }
    }

    private void showCheckResultDialog(RefundPhaseInfo info, View v) {

        // The dialog reads the audit text, image and order code from these keys; with no loaded
        // detail, the order id falls back to "".
        Bundle args = new Bundle();
        args.putString("KEY_INFO", info.auditResultText);
        args.putString("KEY_IMAGE", info.image);
        args.putString("KEY_ORDER_ID",
                presenter.getDetailInfo() == null ? "" : presenter.getDetailInfo().orderCode);
        CheckResultDialogFragment dialog = new CheckResultDialogFragment();
        dialog.setArguments(args);
        // The overlay is added rather than replacing this fragment, so the detail stays
        // underneath. commitAllowingStateLoss lets a tap commit even after the activity has saved
        // its state.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out,
                        R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, dialog,
                        CheckResultDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void showTransferPictureDialog(RefundPhaseInfo info, View v) {
        Bundle args = new Bundle();
        args.putString("KEY_IMAGE", info.image);
        args.putString("KEY_ORDER_ID",
                presenter.getDetailInfo() == null ? "" : presenter.getDetailInfo().orderCode);
        TransferPictureDialogFragment dialog = new TransferPictureDialogFragment();
        dialog.setArguments(args);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out,
                        R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, dialog,
                        TransferPictureDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void showReturnInfoDialog(RefundPhaseInfo info, View v) {
        Bundle args = new Bundle();
        // The consignee name travels under KEY_INFO, which ReturnInfoDialogFragment reads as the
        // user name shown with its label.
        args.putString("KEY_INFO", info.consignee);
        args.putString("KEY_ADDRESS", info.address);
        ReturnInfoDialogFragment dialog = new ReturnInfoDialogFragment();
        dialog.setArguments(args);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out,
                        R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, dialog,
                        ReturnInfoDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

}

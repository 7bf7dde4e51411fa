/*
 * Builds the refund application form for a shop order: order amounts, selectable products,
 * contact, refund way, bank card details, refundable total, and a reason with pictures. setupViews
 * adds each section holder, binds RefundApplyPresenter's observables to it and pushes user edits
 * back to the presenter. The confirm button stays disabled until loadDetail completes and
 * setupSubmit wires it. Product checkboxes keep selectedPositions and the presenter's refundable
 * amount in step, and submitRefund refuses to run with no product selected. A successful submit
 * returns RESULT_OK to the calling activity.
 */
package com.b2c1919.app.ui.order.refund;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.b2c1919.app.model.entity.BankcardInfo;
import com.b2c1919.app.model.entity.OrderTypeEnum;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.model.entity.RefundProductInfo;
import com.b2c1919.app.model.entity.RefundTypeEnum;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.upload.UploadImageGridAdapter;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;

import unnamed.RefundApplyPresenter;

public class ShopRefundFragment extends BaseRefundFragment {

    protected AmountViewHolder amountHolder;

    protected RefundProductItemsViewHolder productItemsHolder;

    protected ContactViewHolder contactHolder;

    protected RefundWayViewHolder refundWayHolder;

    protected RefundUserInfoViewHolder userInfoHolder;

    protected TotalPriceViewHolder totalPriceHolder;

    protected RefundReasonViewHolder reasonHolder;

    /**
     * 缩略图
     */
    private UploadImageGridAdapter imageAdapter;

    private RefundApplyPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // setupViews reads presenter throughout, so it is created here at attach time.
        presenter = new RefundApplyPresenter(this);
        initViewModel(presenter);
    }

    @Override
    protected void setupViews() {
        // The holders are taken before any binding below uses them.
        amountHolder = addAmountItem();
        productItemsHolder = addProductItems();
        contactHolder = addContactItem();
        refundWayHolder = addRefundWayItem();
        userInfoHolder = addUserInfoItem();
        totalPriceHolder = addTotalPriceItem();
        reasonHolder = addRefundReasonItem();

        // setup image adapter
        imageAdapter = new UploadImageGridAdapter(getActivity());
        // imageAdapter is assigned here and used later by onActivityResult and setupSubmit, so
        // both rely on setupViews having run.
        reasonHolder.imageGrid.setAdapter(imageAdapter);

        bindData(presenter.getPayType(), this::showPayType);
        bindData(presenter.getOrderCode(), RxUtil.text(amountHolder.orderIdText));
        bindData(presenter.getFreight(), this::showAmountC);
        bindData(presenter.getOrderAmount(), this::showAmountD);
        bindData(presenter.getFreeAmount(), this::showAmountE);
        bindData(presenter.getPayableAmount(), this::showAmountF);
        bindData(presenter.getReturnableProducts(), this::buildProductItems);
        bindData(presenter.getConsigneeName(), RxUtil.text(contactHolder.usernameEdit));
        bindData(presenter.getConsigneeMobile(), RxUtil.text(contactHolder.phoneEdit));
        // The cash-on-delivery flag decides which refund ways are offered; see onPermissionResult.
        bindData(presenter.getCashOnDelivery(), this::onPermissionResult);
        bindData(presenter.getRefundType(), this::bindRefundType);
        bindData(presenter.getBankcard(), this::showBankcard);
        bindData(presenter.getRefundableAmount(), this::showTotalPrice);
        bindData(presenter.getReasons(), this::bindDefaultReason);
        bindData(presenter.getOrderType(), this::showOrderType);

        bindUi(RxUtil.textChanges(contactHolder.usernameEdit), presenter.bindReturnContacts());
        bindUi(RxUtil.textChanges(contactHolder.phoneEdit), presenter.bindReturnMobile());

        // The checked radio id drives onRefundWayChecked, which shows or hides the bank fields and
        // sets the presenter's refund type.
        bindUi(RxUtil.radioGroupCheckedChanges(refundWayHolder.wayGroup),
                this::onRefundWayChecked);

        //默认禁用申请按钮
        confirmButton.setEnabled(false);

        setProgressVisible(true);
        // loadDetail runs setupSubmit when done; until then the confirm button stays disabled and
        // the progress stays visible.
        presenter.loadDetail(this::setupSubmit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results reach the adapter; onTextUpdated is its callback and
        // hides the progress indicator.
        if (resultCode == Activity.RESULT_OK) {
            imageAdapter.handleActivityResult(requestCode, resultCode, data,
                    this::onTextUpdated);
        }
    }

    private void onPermissionResult(Boolean result) {
        // With cash on delivery, only the bank-card way remains and is checked. Otherwise only the
        // original-route way remains and is checked.
        if (result) {
            refundWayHolder.way1Button.setVisibility(View.GONE);
            refundWayHolder.way2Button.setChecked(true);
        } else {
            refundWayHolder.way2Button.setVisibility(View.GONE);
            refundWayHolder.way1Button.setChecked(true);
        }
    }

    private void showBankcard(BankcardInfo result) {
        // The stored card is shown first; each later edit of the four fields is pushed to the
        // matching presenter binding.
        userInfoHolder.bankNumberEdit.setText(result.cardNumber);
        userInfoHolder.bankCardEdit.setText(result.bankName);
        userInfoHolder.bankUsernameEdit.setText(result.accountName);
        userInfoHolder.branchEdit.setText(result.subsidiaryBankName);

        bindUi(RxUtil.textChanges(userInfoHolder.bankNumberEdit), presenter.bindCardNumber());
        bindUi(RxUtil.textChanges(userInfoHolder.bankCardEdit), presenter.bindBankName());
        bindUi(RxUtil.textChanges(userInfoHolder.bankUsernameEdit), presenter.bindAccountName());
        bindUi(RxUtil.textChanges(userInfoHolder.branchEdit), presenter.bindSubsidiaryBankName());
    }

    private void onRefundWayChecked(Integer id) {
        // The bank fields are visible only for the bank-card way, and the presenter's refund type
        // follows every check change. Ids other than the two buttons change nothing.
        switch (id) {
            case R.id.radio_btn_way_1:// 原路退回
                userInfoHolder.itemView.setVisibility(View.GONE);
                Observable.just(RefundTypeEnum.source).subscribe(presenter.bindRefundType());
                break;
            case R.id.radio_btn_way_2:// 银行卡退回
                userInfoHolder.itemView.setVisibility(View.VISIBLE);
                Observable.just(RefundTypeEnum.bank).subscribe(presenter.bindRefundType());
                break;
            default:
                break;
        }
    }

    private void finishWithResult() {
        setProgressVisible(false);
        // RESULT_OK tells the calling activity the refund was submitted before this screen
        // finishes.
        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }

    private void showTotalPrice(Long totalPrice) {
        totalPriceHolder.priceText.setText(PriceUtil.formatRMB(totalPrice));
    }

    private void submitRefund(Object object) {
        // selectedPositions holds true only for checked rows, because unchecking deletes the
        // entry. So indexOfValue(true) == -1 means no product is selected, and submission is
        // refused with a toast.
        if (selectedPositions.indexOfValue(true) == -1) {
            ToastUtils.showShort(getActivity(), R.string.text_toast_select_refund_product);
        } else {
            setProgressVisible(true);
            presenter.submitRefund(this::finishWithResult);
        }
    }

    private void setupSubmit() {
        setProgressVisible(false);
        // The adapter is linked to the presenter only after the detail loads; from then on, picked
        // pictures go to presenter.bindPictures.
        imageAdapter.setResultHandler(presenter);
        imageAdapter.setSelectionCallback(presenter.bindPictures());
        confirmButton.setEnabled(true);
        // The click is bound here rather than in setupViews, so submit cannot run before
        // loadDetail finishes.
        bindUi(RxUtil.click(confirmButton), this::submitRefund);
    }

    private void onTextUpdated(String result) {
        setProgressVisible(false);
    }

    private void bindRefundType(RefundTypeEnum refundTypeEnum) {
        // Works in the opposite direction to onRefundWayChecked: the presenter's type checks the
        // matching radio button. Other values leave the group as it is.
        switch (refundTypeEnum) {
            case source:
                Observable.just(R.id.radio_btn_way_1)
                        .subscribe(RxUtil.radioGroupChecked(refundWayHolder.wayGroup));
                break;
            case bank:
                Observable.just(R.id.radio_btn_way_2)
                        .subscribe(RxUtil.radioGroupChecked(refundWayHolder.wayGroup));
                break;
        }
    }

    private void onReasonSelected(List<String> reasons, TextView targetText, DialogInterface dialog,
            int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // which indexes the same list given to the dialog adapter, e.g. which 2 picks
        // reasons.get(2). The choice goes to the presenter and is shown in targetText.
        String selectText = reasons.get(which);
        Observable.just(selectText).subscribe(presenter.bindReason());
        targetText.setText(selectText);
    }

    private void bindDefaultReason(List<String> reasons) {
        // A null or empty list leaves the reason text blank, sends no reason and sets no click
        // handler. Otherwise the first reason is the default until the user picks another.
        if (reasons != null && reasons.size() > 0) {
            reasonHolder.typeText.setText(reasons.get(0));
            Observable.just(reasons.get(0)).subscribe(presenter.bindReason());
            reasonHolder.typeText.setOnClickListener(
                    v -> showReasonChoices(reasons, v));
        }
    }

    private void buildProductItems(List<RefundProductInfo> items) {
        // Rows are rebuilt from the list; each position is the item's index, so selectedPositions
        // keys match indexes in items.
        productItemsHolder.productContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final RefundProductInfo info = items.get(i);
            final int position = i;
            View itemView = getLayoutInflater(null)
                    .inflate(R.layout.item_product_detail_layout,
                            productItemsHolder.productContainer, false);
            ProductViewHolder holder = new ProductViewHolder(itemView);
            if (holder.checkBox != null) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(info.isSelected);
                // Products already marked selected start checked and are recorded, so
                // submitRefund's check agrees with what the list shows.
                if (info.isSelected) {
                    selectedPositions.put(position, true);
                }
                holder.checkBox.setOnClickListener(
                        v -> toggleProductSelection(info, position, v));
            }
            holder.newPrice.setText(PriceUtil.formatRMB(info.getFinalPrice()));
            holder.name.setText(info.name);
            LoadImageUtil.Builder().load(info.getLogo())
                    .defaultBack()
                    .build()
                    .imageOptions(R.mipmap.product_square_placeholder)
                    .displayImage(holder.icon);
            // Quantity shows as "x" plus the count, e.g. "x3".
            holder.buyNumber.setText("x" + info.quantity);
            // A tap anywhere on the row toggles the selection and sets the checkbox by hand. The
            // checkbox's own click uses the plain toggle, because the checkbox has already flipped
            // itself.
            holder.itemView.setOnClickListener(
                    v -> toggleProductSelectionWithHolder(info, position, holder, v));
            holder.checkBox.setVisibility(View.VISIBLE);
            productItemsHolder.productContainer.addView(itemView);
        }
    }

    /**
     * Toggle for a checkbox click. Example: position 2, unselected, becomes selected and put(2,
     * true) records it; a second click deletes key 2. Every change makes the presenter recompute
     * the refundable amount.
     */
    private void toggleProductSelection(RefundProductInfo info, int index, View view) {
        info.isSelected = !info.isSelected;
        if (info.isSelected) {
            selectedPositions.put(index, true);
        } else {
            selectedPositions.delete(index);
        }
        presenter.calculateRefundableAmount();
    }

    /**
     * Same toggle for a row tap. It also sets the checkbox, since this click did not reach the
     * checkbox.
     */
    private void toggleProductSelectionWithHolder(RefundProductInfo info, int index,
            ProductViewHolder holder, View view) {
        info.isSelected = !info.isSelected;
        if (info.isSelected) {
            selectedPositions.put(index, true);
        } else {
            selectedPositions.delete(index);
        }
        holder.checkBox.setChecked(info.isSelected);
        presenter.calculateRefundableAmount();
    }

    /**
     * 商铺名称 订单类型
     */
    private void showOrderType(OrderTypeEnum value) {
        // Only the kuaihe order type gets the drink icon and title; every other value, including
        // null, shows the shop icon and title.
        if (value == OrderTypeEnum.kuaihe) {
            productItemsHolder.typeIcon.setImageResource(R.drawable.vector_order_drink);
            productItemsHolder.shopTitleText.setText(R.string.text_wine_drink);
        } else {
            productItemsHolder.typeIcon.setImageResource(R.drawable.vector_order_shopstore);
            productItemsHolder.shopTitleText.setText(R.string.text_wine_shop);
        }
    }

    /**
     * 支付方式
     */
    private void showPayType(PayTypeEnum payType) {
        amountHolder.payTypeText.setText(payType.getR());
    }

    /**
     * 配送费
     */
    private void showAmountC(Long amountC) {
        amountHolder.deliveryPriceText.setText(PriceUtil.formatRMB(amountC.longValue()));
    }

    private void showAmountD(Long amountD) {
        amountHolder.productPriceText.setText(PriceUtil.formatRMB(amountD.longValue()));
    }

    /**
     * 包邮金额
     */
    private void showAmountE(Long amountE) {
        amountHolder.freePriceText.setText(PriceUtil.formatRMB(amountE.longValue()));
    }

    private void showAmountF(Long amountF) {
        amountHolder.totalPriceText.setText(PriceUtil.formatRMB(amountF.longValue()));
    }

    /**
     * 选择理由
     */
    private void showReasonChoices(List<String> reasons, View view) {
        // The dialog reads and updates reasonHolder.typeText, the view this listener is set on.
        showReasonDialog(reasons, reasonHolder.typeText);
    }

    public void showReasonDialog(List<String> reasons, TextView typeText) {
        // Preselects the reason currently shown; empty text, or text not in the list, falls back
        // to index 0. Example: reasons [A, B, C] with "B" shown preselects index 1.
        int defaultSelection = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_single_choice, android.R.id.text1, reasons);
        String selectedText = typeText.getText().toString();
        if (!TextUtils.isEmpty(selectedText)) {
            for (int i = 0; i < reasons.size(); i++) {
                if (selectedText.equals(reasons.get(i))) {
                    defaultSelection = i;
                    break;
                }
            }
        }
        // Picking an item dismisses the dialog and applies the choice through onReasonSelected.
        builder.setSingleChoiceItems(adapter, defaultSelection,
                (dialog, which) -> onReasonSelected(reasons, typeText, dialog, which));
        builder.setTitle(R.string.title_dialog_select_refund_reason);
        builder.show();
    }

}

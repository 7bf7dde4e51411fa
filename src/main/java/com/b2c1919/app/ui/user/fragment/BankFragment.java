/*
 * Shows an editable form for the user's bank card and saves it through BankcardPresenter. onAttach
 * creates the presenter, onCreateView builds an empty vertical container, and onViewCreated adds
 * bank, branch, account-name and card-number fields plus a Save button, then wires each field both
 * ways to the presenter's subjects and actions. A Save tap goes to BankSaveAction; submitIfValid
 * checks the text fields and submits, and onBankCardSaved ends the progress and shows a success
 * dialog. Every step uses the presenter field, so it must be set in onAttach before the view
 * callbacks run.
 */
package com.b2c1919.app.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.ButtonViewHolder;
import com.b2c1919.app.ui.holder.EditViewHolder;
import com.b2c1919.app.util.DialogUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import unnamed.BankFragmentAction;
import unnamed.BankSaveAction;
import unnamed.BankcardPresenter;

public class BankFragment extends BaseFragment {
    /**
     * Supplies the field subjects, the submittable flag and the submit call used below.
     */
    private BankcardPresenter presenter;
    private LinearLayout container;

    /**
     * Static entry points that forward to the private handlers, so code outside the class can
     * reach them with the fragment passed in explicitly.
     */
    public static void onSubmitValid(BankFragment fragment, EditViewHolder bankHd, EditViewHolder bankBranchHd, EditViewHolder bankAccountHd, Object event) {
        fragment.submitIfValid(bankHd, bankBranchHd, bankAccountHd, event);
    }

    public static void handleBankCardSaved(BankFragment fragment, Object events) {
        fragment.onBankCardSaved(events);
    }

    /**
     * The && chain stops at the first field that fails Utils.checkStrZnNumEn, so later fields are
     * not checked. The card number is not checked here. Only when all three pass is progress shown
     * and the presenter asked to submit, with BankFragmentAction built from this fragment; on
     * failure this method does nothing more.
     */
    private void submitIfValid(EditViewHolder bankHd, EditViewHolder bankBranchHd, EditViewHolder bankAccountHd, Object event) {
        String bankStr = bankHd.editView.getText().toString();
        String bankBranchStr = bankBranchHd.editView.getText().toString();
        String bankAccount = bankAccountHd.editView.getText().toString();

        boolean isValidInput = Utils.checkStrZnNumEn(getActivity(), bankStr)
                && Utils.checkStrZnNumEn(getActivity(), bankBranchStr)
                && Utils.checkStrZnNumEn(getActivity(), bankAccount);

        if (isValidInput) {
            setProgressVisible(true);
            presenter.submit(BankFragmentAction.create(this));
        }
    }


    /**
     * Hides the progress started in submitIfValid and shows the success dialog built by
     * createDialogViewWithFinish.
     */
    private void onBankCardSaved(Object value) {
        setProgressVisible(false);
        DialogUtil.createDialogViewWithFinish(getActivity(), getString(R.string.dialog_modify_bank_card_ok));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new BankcardPresenter(getActivity());
        initViewModel(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.text_my_card));
        // The root is a plain vertical LinearLayout built in code; onViewCreated adds the rows to
        // it, and dividers are drawn only between rows, inset by 16dp.
        this.container = new LinearLayout(container.getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        this.container.setDividerDrawable(DrawableHelper.getDrawableWithBounds(this.container.getContext(), R.drawable.divider_line));
        this.container.setDividerPadding(Utils.dip2px(16.0F));
        return this.container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditViewHolder bankHd = EditViewHolder.create(getLayoutInflater(null), this.container, R.string.text_bank, R.string.text_hint_bank);
        // Bank, branch and account-name fields are each capped at 30 characters.
        bankHd.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        EditViewHolder bankBranchHd = EditViewHolder.create(getLayoutInflater(null), this.container, R.string.text_sub_bank, R.string.text_hint_sub_bank);
        bankBranchHd.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        EditViewHolder bankAccountHd = EditViewHolder.create(getLayoutInflater(null), this.container, R.string.text_name_for_bank, R.string.text_hint_name_for_bank);
        bankAccountHd.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        EditViewHolder bankNumberHd = EditViewHolder.create(getLayoutInflater(null), this.container, R.string.text_card_number, R.string.text_hint_card_number);
        ButtonViewHolder buttonHd = ButtonViewHolder.create(getLayoutInflater(null), this.container, R.string.text_save);

        // The card number accepts digits only, up to 50 characters.
        bankNumberHd.editView.setInputType(InputType.TYPE_CLASS_NUMBER);
        bankNumberHd.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

        // Starts disabled so it cannot be tapped before getSubmittable emits its first value.
        buttonHd.button.setEnabled(false);

        presenter.loadBankcardInfo();

        // These four bindings push presenter values into the fields, and the four after them send
        // each edit back, so the presenter sees both loaded and typed text.
        bindData(presenter.getBankNameSubject(), RxUtil.text(bankHd.editView));
        bindData(presenter.getSubsidiaryBankNameSubject(), RxUtil.text(bankBranchHd.editView));
        bindData(presenter.getAccountNameSubject(), RxUtil.text(bankAccountHd.editView));
        bindData(presenter.getCardNumberSubject(), RxUtil.text(bankNumberHd.editView));
        bindData(presenter.getSubmittable(), RxUtil.enabled(buttonHd.button));

        bindUi(RxUtil.textChanges(bankHd.editView),presenter.bankNameAction());
        bindUi(RxUtil.textChanges(bankBranchHd.editView),presenter.subsidiaryBankNameAction());
        bindUi(RxUtil.textChanges(bankAccountHd.editView),presenter.accountNameAction());
        bindUi(RxUtil.textChanges(bankNumberHd.editView),presenter.cardNumberAction());


        // BankSaveAction receives the fragment and three of the field holders; the card number
        // holder is not passed.
        bindUi(RxUtil.click(buttonHd.button), BankSaveAction.create(this, bankBranchHd, bankHd, bankAccountHd));
    }
}

/*
 * Lets the user change their password with old, new and confirm fields, each with an eye icon that
 * switches between masked and plain text. The presenter is created in onAttach; onViewCreated
 * finds the views, installs the toggles, feeds each field's text changes to a presenter action and
 * binds the presenter's submittable flag to the button. A button tap leads to submit, which shows
 * progress and calls the presenter, and onPasswordUpdated hides the progress and shows a
 * confirmation dialog. The three visibility flags are the only field state the fragment keeps.
 */
package com.b2c1919.app.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.util.DialogUtil;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import unnamed.ChangePasswordFinishAction;
import unnamed.ChangePasswordPresenter;
import unnamed.ChangePasswordResultAction;

public class ChangePasswordFragment extends BaseFragment {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    private ImageView oldPasswordToggle;
    private ImageView newPasswordToggle;
    private ImageView confirmPasswordToggle;

    /**
     * Visibility flags, one per field; they start false, so the first tap on a toggle reveals that
     * field's text.
     */
    public boolean oldPasswordVisible;
    public boolean newPasswordVisible;
    public boolean confirmPasswordVisible;

    private ChangePasswordPresenter presenter;

    /**
     * Static entry points that forward to the private handlers so code outside the class can call
     * them with the fragment passed in.
     */
    public static void onSubmitEvent(ChangePasswordFragment fragment, Object event) {
        fragment.submit(event);
    }

    /**
     * Shows progress, then asks the presenter to submit, with ChangePasswordFinishAction built
     * from this fragment. The event value is not read.
     */
    private void submit(Object value) {
        setProgressVisible(true);
        presenter.submit(ChangePasswordFinishAction.create(this));
    }


    public static void handlePasswordUpdated(ChangePasswordFragment fragment) {
        fragment.onPasswordUpdated();
    }

    /**
     * Hides the progress shown by submit and shows the success dialog from
     * createDialogViewWithFinish.
     */
    private void onPasswordUpdated() {
        setProgressVisible(false);
        DialogUtil.createDialogViewWithFinish(getActivity(), getString(R.string.dialog_modify_pwd_ok));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here, before onViewCreated binds the views to it.
        presenter = new ChangePasswordPresenter(getActivity());
        initViewModel(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout supplies the three inputs, their toggles and the confirm button looked up in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_modify_password_layout, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.text_modify_password));

        oldPasswordInput = (EditText) view.findViewById(R.id.edit_input_old_password);
        oldPasswordToggle = (ImageView) view.findViewById(R.id.imageview_old_password_visible);
        newPasswordInput = (EditText) view.findViewById(R.id.edit_input_new_password);
        newPasswordToggle = (ImageView) view.findViewById(R.id.imageview_new_password_visible);
        confirmPasswordInput = (EditText) view.findViewById(R.id.edit_input_confirm_new_password);
        confirmPasswordToggle = (ImageView) view.findViewById(R.id.imageview_confirm_new_password_visible);
        Button buttonSubmit = (Button) view.findViewById(R.id.button_confirm);

        // Each toggle flips its flag and swaps the eye icon; PasswordTransformationMethod masks
        // the text, HideReturnsTransformationMethod shows it plainly. The cursor is then moved
        // back to the end of the text, since changing the transformation method can reset the
        // selection. The other two listeners repeat this for their own field.
        oldPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oldPasswordVisible) {
                    oldPasswordVisible = false;
                    oldPasswordToggle.setImageResource(R.drawable.vector_invisible_24);
                    oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPasswordInput.setSelection(oldPasswordInput.getText().length());
                } else {
                    oldPasswordVisible = true;
                    oldPasswordToggle.setImageResource(R.drawable.vector_visible_24);
                    oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPasswordInput.setSelection(oldPasswordInput.getText().length());
                }
            }
        });
        newPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newPasswordVisible) {
                    newPasswordVisible = false;
                    newPasswordToggle.setImageResource(R.drawable.vector_invisible_24);
                    newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordInput.setSelection(newPasswordInput.getText().length());
                } else {
                    newPasswordVisible = true;
                    newPasswordToggle.setImageResource(R.drawable.vector_visible_24);
                    newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordInput.setSelection(newPasswordInput.getText().length());
                }
            }
        });
        confirmPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmPasswordVisible) {
                    confirmPasswordVisible = false;
                    confirmPasswordToggle.setImageResource(R.drawable.vector_invisible_24);
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                } else {
                    confirmPasswordVisible = true;
                    confirmPasswordToggle.setImageResource(R.drawable.vector_visible_24);
                    confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                }
            }
        });

        // Disabled until getSubmittable emits; from then on the presenter's flag alone decides
        // whether the button is enabled.
        buttonSubmit.setEnabled(false);
        bindData(presenter.getSubmittable(), RxUtil.enabled(buttonSubmit));

        // Each field's text changes go to its own presenter action; the fragment keeps no copy of
        // the text.
        bindUi(RxUtil.textChanges(oldPasswordInput), presenter.oldPasswordAction());
        bindUi(RxUtil.textChanges(newPasswordInput), presenter.newPasswordAction());
        bindUi(RxUtil.textChanges(confirmPasswordInput), presenter.confirmPasswordAction());
        // A tap is handled by ChangePasswordResultAction, created with this fragment.
        bindUi(RxUtil.click(buttonSubmit), ChangePasswordResultAction.create(this));
    }
}

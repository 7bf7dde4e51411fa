/*
 * Shows a title-less progress dialog whose text comes from the constructor, keeping the Dialog
 * that show creates so that dismiss can later close it.
 */
package com.torrelin.eshop.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torrelin.eshop.R;

public class MyProgressDialog {

    private Context mContext;
    private String tip;
    private Dialog mDialog;
    private TextView tView;
    private boolean canCancel;

    public MyProgressDialog(Context mContext, String tip, boolean canCancel) {
        this.mContext = mContext;
        this.tip = tip;
        this.canCancel = canCancel;
    }

    public Dialog show() {
        // Each call builds a new Dialog and overwrites the stored one, so dismiss closes only the
        // most recent one.
        mDialog = new Dialog(mContext, R.style.ProgressDialog);
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
        // Android requires requestWindowFeature to run before setContentView, or it throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tView = viewDialog.findViewById(R.id.progress_tv);
        tView.setText(tip);
        mDialog.setContentView(viewDialog);
        // canCancel covers only taps outside the dialog; back-button cancelling keeps the Dialog
        // default.
        mDialog.setCanceledOnTouchOutside(canCancel);
        mDialog.show();
        return mDialog;
    }

    public void dismiss() {
        // Does nothing if show was never called or the dialog is no longer showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}

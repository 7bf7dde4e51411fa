/*
 * Builds and at once shows AlertDialogs. The shorter overloads fill in defaults and pass down to
 * one of two builders: a one-button builder and a two-button builder. Through orDismiss, any
 * button whose listener is null closes the dialog and does nothing else. Each method returns the
 * dialog already showing.
 */
package com.b2c1919.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.torrelin.eshop.R;

/**
 * The app's message dialogs. A button given no listener just closes the dialog.
 */
public class DialogUtil {

    /**
     * The message with a confirm button.
     */
    public static AlertDialog createDialogView(Context context, String message) {
        // The confirm button gets no listener, so it only closes the dialog.
        return createDialogView(context, message, null, R.string.btn_confirm);
    }

    public static AlertDialog createDialogView(Context context, String message,
                                               DialogInterface.OnClickListener listener, @StringRes int buttonText) {
        // Cancelable by default, so the back key or a tap outside also closes it.
        return createDialogView(context, message, listener, buttonText, true);
    }

    /**
     * One button; a dialog that is not cancelable closes only through it.
     */
    public static AlertDialog createDialogView(Context context, String message,
                                               DialogInterface.OnClickListener listener, @StringRes int buttonText,
                                               boolean cancelable) {
        // show() creates and displays the dialog, so callers get one already on screen.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, orDismiss(listener))
                .setCancelable(cancelable)
                .show();
    }

    /**
     * The message with a negative and a positive button.
     */
    public static AlertDialog createDialogView(Context context, @StringRes int message,
                                               DialogInterface.OnClickListener negativeListener, @StringRes int negativeText,
                                               DialogInterface.OnClickListener positiveListener, @StringRes int positiveText) {
        // A title of 0 takes the untitled path of the builder below.
        return createDialogView(context, 0, context.getString(message), negativeListener, negativeText,
                positiveListener, positiveText);
    }

    public static AlertDialog createDialogView(Context context, @StringRes int title, @StringRes int message,
                                               DialogInterface.OnClickListener negativeListener, @StringRes int negativeText,
                                               DialogInterface.OnClickListener positiveListener, @StringRes int positiveText) {
        // The message resource is resolved to text here, so every path ends in the String
        // overload.
        return createDialogView(context, title, context.getString(message), negativeListener, negativeText,
                positiveListener, positiveText);
    }

    /**
     * A title of 0 shows none.
     */
    public static AlertDialog createDialogView(Context context, @StringRes int title, String message,
                                               DialogInterface.OnClickListener negativeListener, @StringRes int negativeText,
                                               DialogInterface.OnClickListener positiveListener, @StringRes int positiveText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(negativeText, orDismiss(negativeListener))
                .setPositiveButton(positiveText, orDismiss(positiveListener));
        // setTitle is skipped for 0, as 0 is never a valid resource id.
        if (title != 0) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    /**
     * The message with a confirm button that closes the activity; the dialog can't be cancelled.
     */
    public static AlertDialog createDialogViewWithFinish(Activity activity, String message) {
        // The dialog is closed before the activity finishes. The dialog is made not cancelable, so
        // the back key can't close it without finishing the activity.
        return createDialogView(activity, message, (dialog, which) -> {
            dialog.dismiss();
            activity.finish();
        }, R.string.btn_confirm, false);
    }

    private static DialogInterface.OnClickListener orDismiss(DialogInterface.OnClickListener listener) {
        // Gives each button a listener, so passing null is allowed.
        return listener != null ? listener : (dialog, which) -> dialog.dismiss();
    }
}

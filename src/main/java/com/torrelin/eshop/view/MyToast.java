/*
 * Shows short, centered toasts from a custom layout through one static Toast that every call
 * reuses, swapping in a newly filled view each time.
 */
package com.torrelin.eshop.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.eshop.R;

public class MyToast {
	protected static Toast mToast = null;

	public static void showToast(Context context, String text) {
		// A new view is inflated on every call with no parent, so the setView below always
		// attaches the view holding this call's text.
		View toastRoot = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_mytoast, null);
		TextView mText = (TextView) toastRoot.findViewById(R.id.toast_text);

		if (mToast == null) {
			mText.setText(text);
			// Built once with the application context, then reused by every later call.
			mToast = new Toast(context.getApplicationContext());
			mToast.setDuration(Toast.LENGTH_SHORT);
		} else {
			mText.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}

		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setView(toastRoot);
		mToast.show();
	}
}

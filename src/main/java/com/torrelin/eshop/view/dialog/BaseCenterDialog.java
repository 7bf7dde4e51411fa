/*
 * Dialog shown centered with no background dimming and no cancel on an outside touch;
 * _setContentView applies these window settings and picks the width.
 */
package com.torrelin.eshop.view.dialog;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.torrelin.eshop.R;
import com.torrelin.eshop.base.BaseActivity;

public class BaseCenterDialog extends Dialog{
	private BaseActivity mContext;
	public BaseCenterDialog(BaseActivity context, int theme) {
		super(context,theme);
		this.mContext = context;
	}
	
	/**
	 * On a 1080-pixel-wide display, isSetAnim true gives a width of (int)(1080*0.9) = 972 plus the
	 * dialogWindowAnim style, and false gives 756 with no animation set here.
	 */
	public void _setContentView(int layoutResID,boolean isSetAnim) {
		setContentView(layoutResID);
		WindowManager.LayoutParams wmLayoutParams = getWindow().getAttributes();
		Window win = getWindow();
		wmLayoutParams.gravity = Gravity.CENTER;
		wmLayoutParams.dimAmount = 0;
		setCanceledOnTouchOutside(false);
		WindowManager m = mContext.getWindowManager();
		Display d = m.getDefaultDisplay();
		if(isSetAnim){
			wmLayoutParams.width = (int)(d.getWidth()*0.9);
			win.setWindowAnimations(R.style.dialogWindowAnim);
		}else{
			wmLayoutParams.width = (int)(d.getWidth()*0.7);
		}
		win.setAttributes(wmLayoutParams);
	}
}

/*
 * Dialog anchored to the bottom of the screen across its full width, on a transparent background
 * with the dialogWindowAnim animation, and closed by a touch outside it.
 */
package com.torrelin.eshop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.torrelin.eshop.R;

public class BaseDialog extends Dialog{
    
    private static final String tag = "BaseDialog";
    
    public BaseDialog(Context context) {
    	super(context, R.style.Dialog_Fullscreen);
    }
    
    /**
     * The window attributes are set after setContentView, so callers must use this method, not
     * setContentView alone, to get the bottom placement.
     */
    public void _setContentView(int layoutResID) {
        setContentView(layoutResID);
        
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wmLayoutParams = getWindow().getAttributes();
        Window win = getWindow();
        wmLayoutParams.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        setCanceledOnTouchOutside(true);
        win.setAttributes(wmLayoutParams);
        win.setBackgroundDrawableResource(R.drawable.transparent_background);
        win.setWindowAnimations(R.style.dialogWindowAnim);
    }
}

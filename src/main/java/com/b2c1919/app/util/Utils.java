/*
 * Holds small window and button helpers. getStatusBarHeight reads the status bar height from the
 * window's visible frame. setStatusBarRectHeight uses that height to size a placeholder view
 * inside an app bar, and setButtonBackgroundColor tints a button with the same colour for every
 * state.
 */
package com.b2c1919.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.Window;

import com.biz.util.DrawableHelper;
import com.torrelin.eshop.R;

public class Utils {
    /**
     * Returns 0 below Lollipop. On Lollipop and later, the top of the decor view's visible display
     * frame is taken as the status bar height.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Rect rectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            // A top of 0 (for example, before the window is laid out) falls back to the fixed
            // padding dimension so the caller never gets 0 on Lollipop and later.
            if (rectangle.top==0){
                result = activity.getResources().getDimensionPixelSize(R.dimen.home_toolbar_padding_top);
            }else {
                result = rectangle.top;
            }
        }

        return result;
    }

    /**
     * Both branches build a ColorStateList from the same colour for both of its states, so the
     * tint does not change when the button's state changes.
     */
    public static void setButtonBackgroundColor(AppCompatButton button,@ColorRes int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setBackgroundTintList(DrawableHelper.newColorStateList(color, color));
        }else {
            button.setSupportBackgroundTintList(DrawableHelper.newColorStateList(color, color));
        }
    }

    /**
     * Needs a child with id rect whose layout params are AppBarLayout.LayoutParams, and a context
     * that is an Activity; otherwise the casts throw ClassCastException.
     */
    public static void setStatusBarRectHeight(View view) {
        View viewById = view.findViewById(R.id.rect);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) viewById.getLayoutParams();
        lp.height = Utils.getStatusBarHeight((Activity) view.getContext());
        viewById.setLayoutParams(lp);
    }
}

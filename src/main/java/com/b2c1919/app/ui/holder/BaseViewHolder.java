/*
 * Base RecyclerView holder that gives its subclasses shared helpers tied to itemView. These
 * helpers inflate a row layout, look up views by id with a generic cast, and set text without
 * failing on a null view or null text. They also load a drawable with bounds set and read a color
 * from the item's resources.
 */
package com.b2c1919.app.ui.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.util.DrawableHelper;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
    
    public static View inflate2(int res, ViewGroup container) {
        // With attachToRoot false, the view gets layout params from the container but is not added
        // to it. inflate3 does the same with its arguments swapped, and a caller must call addView
        // itself.
        return LayoutInflater.from(container.getContext()).inflate(res, container, false);
    }
    
    public static View inflate3(ViewGroup container, int res) {
        return LayoutInflater.from(container.getContext()).inflate(res, container, false);
    }
    
    /**
     * Returns null when the id is absent. The cast to T is unchecked, so a wrong type only fails
     * with ClassCastException where the caller assigns the result.
     */
    public <T extends View> T findView(int id) {
        View view = itemView.findViewById(id);
        return (T) (view == null ? null : view);
    }
    
    /**
     * Puts the drawable at the right of the text, leaving the other three sides empty.
     */
    public void setRightDrawable(TextView textView, int res) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableWithBounds(res), null);
    }
    
    /**
     * A null textView is ignored. TextUtils.isEmpty is true for both null and "", so a null text
     * clears the view.
     */
    public void setTextSafe(TextView textView, String text) {
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setText("");
            } else {
                textView.setText(text);
            }
        }
    }
    
    public <T extends View> T findTypedView(@IdRes int res) {
        return (T) findView(res);
    }
    
    /**
     * Sets bounds to the drawable's minimum width and height so it has a size even when drawn
     * without intrinsic-bounds handling.
     */
    public Drawable getDrawableWithBounds(int res) {
        Drawable drawable = DrawableHelper.getDrawable(itemView.getContext(), res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
    
    public int getColorValue(@ColorRes int resId) {
        Resources resources = itemView.getContext().getResources();
        
        int color = resources.getColor(resId);
        return color;
    }

}

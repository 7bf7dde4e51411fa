package com.b2c1919.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * An EditText that drops down a list of earlier entries below itself when tapped, if its adapter
 * has any. The adapter's rows handle their own clicks and call closePopWindow.
 */
public class DropEditText extends AppCompatEditText {

    private ListAdapter adapter;
    private PopupWindow popupWindow;

    public DropEditText(Context context) {
        super(context);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        closePopWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && adapter != null && adapter.getCount() > 0) {
            showPopWindow();
        }
        return handled;
    }

    private void showPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Not focusable, so typing goes on in this field while the list is open.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this);
    }

    public void closePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

package com.b2c1919.app.widget.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling top page of a DragLayout. Once it is scrolled to its end, a further pull up is
 * taken by the DragLayout, which brings in the bottom page.
 */
public class CustScrollView extends ScrollView {

    public CustScrollView(Context context) {
        super(context);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void goTop() {
        smoothScrollTo(0, 0);
    }
}

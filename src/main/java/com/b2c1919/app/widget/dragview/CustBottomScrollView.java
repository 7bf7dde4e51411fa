package com.b2c1919.app.widget.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling bottom page of a DragLayout. At its top, a further pull down is taken by the
 * DragLayout, which goes back to the top page.
 */
public class CustBottomScrollView extends ScrollView {

    public CustBottomScrollView(Context context) {
        super(context);
    }

    public CustBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void goTop() {
        scrollTo(0, 0);
    }
}

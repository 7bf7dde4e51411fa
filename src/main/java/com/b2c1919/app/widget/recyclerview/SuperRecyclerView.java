package com.b2c1919.app.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's list widget. Its helpers (showDataView, setLoadCount, empty texts, pull-to-refresh)
 * already stand in GestureSuperRecyclerView, whose gesture callback stays silent until an
 * OnVerticalScrollListener is set, so this is that class under its common name.
 */
public class SuperRecyclerView extends GestureSuperRecyclerView {

    public SuperRecyclerView(Context context) {
        super(context);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

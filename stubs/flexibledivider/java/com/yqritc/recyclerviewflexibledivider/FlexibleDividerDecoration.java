package com.yqritc.recyclerviewflexibledivider;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the flexible divider library's base decoration: what an adapter may provide for
 * each divider, by the position of the item above it.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }
}

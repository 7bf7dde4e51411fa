/*
 * Computes spacing around each child of a grid or staggered-grid RecyclerView. getItemOffsets
 * first takes a right and bottom offset, either from an OffsetProvider registered for the child's
 * view type or from the defaults. It then classifies the child as a top, bottom, left or right
 * edge from its adapter position, the span count and the item count, with different tests for
 * orientation 0 and 1. Finally it combines these according to the overrideOffsets and
 * edgeOffsetsDisabled flags. The setters only store state, so they should be called before layout
 * runs.
 */
package com.b2c1919.app.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;

import com.biz.util.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设置RecyclerView的item间距（仅支持GridLayoutManager或StaggeredGridLayoutManager）
 * setOrientation(int)：设置排列方向
 * addOffsetProvider(int, OffsetProvider)：每种item的边距设置
 * setOddSpanStart(boolean)：首列下标是否从1开始
 * setDefaultBottomOffset(int)、setDefaultRightOffset(int)：未添加OffsetProvider时的默认边距
 * setOverrideOffsets(boolean)
 * setEdgeOffsetsDisabled(boolean)
 * 这里提供了默认设置，名为createDefaultDecoration()
 */
public class GridOffsetsItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Keyed by item view type, and put replaces an existing provider for the same type. Once any
     * provider is registered, the default offsets are no longer used.
     */
    private final SparseArray<GridOffsetsItemDecoration.OffsetProvider> offsetProviders = new SparseArray<>();
    private int defaultRightOffset;
    private int defaultBottomOffset;
    private boolean oddSpanStart;
    private boolean edgeOffsetsDisabled;
    private boolean overrideOffsets;
    /**
     * Read only by the orientation-1 left and right edge tests.
     */
    private int firstSpanIndex = 0;
    private int orientation;
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public GridOffsetsItemDecoration(@GridOffsetsItemDecoration.OrientationFlag int orientation) {
        this.setOrientation(orientation);
        // The constructor starts with both flags true, so setters must be used to get the other
        // combinations.
        this.edgeOffsetsDisabled = true;
        this.overrideOffsets = true;
    }

    public static RecyclerView.ItemDecoration createDefaultDecoration() {
        // The default decoration uses orientation 1 and one provider for view type 0 that returns
        // dip2px(8) on the right and 0 on the bottom. Because a provider is registered, every
        // other view type gets 0 on both sides.
        final int offset = Utils.dip2px(8.0F);
        GridOffsetsItemDecoration decor = new GridOffsetsItemDecoration(GridOffsetsItemDecoration.ORIENTATION_HORIZONTAL);
        decor.setDefaultBottomOffset(0);
        decor.setDefaultRightOffset(offset);
        decor.setOverrideOffsets(true);
        decor.setEdgeOffsetsDisabled(true);
        decor.addOffsetProvider(0, new GridOffsetsItemDecoration.OffsetProvider(){
            @Override
            public int getRightOffset(RecyclerView parent, int position) {
                return parent.getAdapter() != null?(parent.getAdapter().getItemViewType(position) == 0?offset:0):0;
            }

            @Override
            public int getBottomOffset(RecyclerView parent, int position) {
                return 0;
            }
        });
        return decor;
    }

    public void setOrientation(@GridOffsetsItemDecoration.OrientationFlag int orientation) {
        this.orientation = orientation;
    }

    public void addOffsetProvider(int type, GridOffsetsItemDecoration.OffsetProvider offsetProvider) {
        this.offsetProviders.put(type, offsetProvider);
    }

    public void setOddSpanStart(boolean oddSpanStart) {
        this.oddSpanStart = oddSpanStart;
        this.firstSpanIndex = this.oddSpanStart?1:0;
    }

    public void setDefaultBottomOffset(int defaultBottomOffset) {
        this.defaultBottomOffset = defaultBottomOffset;
    }

    public void setOverrideOffsets(boolean overrideOffsets) {
        this.overrideOffsets = overrideOffsets;
    }

    public void setDefaultRightOffset(int defaultRightOffset) {
        this.defaultRightOffset = defaultRightOffset;
    }

    public void setEdgeOffsetsDisabled(boolean disabled) {
        this.edgeOffsetsDisabled = disabled;
    }

    public void setFirstSpanIndex(int index) {
        // Keeps only the remainder mod 2. For example, 3 becomes 1 and 4 becomes 0.
        this.firstSpanIndex = index % 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Throws UnsupportedOperationException unless the layout manager is a GridLayoutManager or
        // StaggeredGridLayoutManager. The item count is read from the attached adapter.
        int spanCount = this.getSpanCount2(parent);
        int itemCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        int rightOffset = this.getRightOffset(parent, view);
        int bottomOffset = this.getBottomOffset(parent, view);
        boolean isTopEdge = this.isTopEdge(position, spanCount, itemCount);
        boolean isBottomEdge = this.isBottomEdge(position, spanCount, itemCount);
        boolean isLeftEdge = this.isLeftEdge(position, spanCount, itemCount);
        boolean isRightEdge = this.isRightEdge(position, spanCount, itemCount);
        outRect.set(0, 0, rightOffset, bottomOffset);
        // Bottom is cleared on bottom-edge children unless orientation is 1, and right is cleared
        // on right-edge children unless orientation is 0.
        outRect.bottom = this.orientation != 1 && isBottomEdge?0:bottomOffset;
        outRect.right = this.orientation != 0 && isRightEdge?0:rightOffset;
        // With override on, the zeroing above is undone: right and bottom get their full values.
        // Top-edge children also get bottomOffset above them, and left-edge children get
        // rightOffset to their left.
        if(this.overrideOffsets) {
            outRect.top = isTopEdge?bottomOffset:0;
            outRect.left = isLeftEdge?rightOffset:0;
            outRect.right = rightOffset;
            outRect.bottom = bottomOffset;
        }

        // Applied last, so it wins over override. With orientation 1, bottom-edge children lose
        // their bottom offset; with orientation 0, right-edge children lose their right offset.
        if(!this.edgeOffsetsDisabled) {
            if(this.orientation == 1 && isBottomEdge) {
                outRect.bottom = 0;
            } else if(this.orientation == 0 && isRightEdge) {
                outRect.right = 0;
            }
        }

    }

    private boolean isLeftEdge(int position, int spanCount, int childCount) {
        boolean isLeftEdge = true;
        // In orientation 1 a child is a left edge when its column index equals firstSpanIndex.
        // With 3 spans and firstSpanIndex 0, that is positions 0, 3 and 6.
        if(this.orientation == 1) {
            isLeftEdge = position % spanCount == this.firstSpanIndex;
        } else {
            int itemCountInLastTier = childCount % spanCount;
            // In orientation 0 the left edges are every child before the final tier. With 7 items
            // and 3 spans, 7 % 3 = 1, so positions 0 to 5 qualify. With 6 items the remainder is
            // 0, a full tier of 3 is used, and positions 0 to 2 qualify.
            isLeftEdge = position < childCount - (itemCountInLastTier != 0?itemCountInLastTier:spanCount);
        }

        return isLeftEdge;
    }

    private boolean isRightEdge(int position, int spanCount, int childCount) {
        boolean isRightEdge = true;
        if(this.orientation == 1) {
            // With 3 spans and firstSpanIndex 0, (position + 1) % 3 == 0 marks positions 2, 5 and
            // 8.
            isRightEdge = (position + 1) % spanCount == this.firstSpanIndex;
        } else {
            int itemCountInLastTier = childCount % spanCount;
            isRightEdge = position >= childCount - (itemCountInLastTier != 0?itemCountInLastTier:spanCount);
        }

        return isRightEdge;
    }

    private boolean isTopEdge(int position, int spanCount, int childCount) {
        boolean isTopEdge = true;
        if(this.orientation == 1) {
            isTopEdge = position < spanCount;
        } else {
            isTopEdge = position % spanCount == 0;
        }

        return isTopEdge;
    }

    private boolean isBottomEdge(int position, int spanCount, int childCount) {
        boolean isBottomEdge = true;
        if(this.orientation == 1) {
            int itemCountInLastTier = childCount % spanCount;
            // Same final-tier rule as the orientation-0 left/right tests. With 7 items and 3
            // spans, only position 6 is a bottom edge; with 6 items, positions 3 to 5 are.
            isBottomEdge = position >= childCount - (itemCountInLastTier != 0?itemCountInLastTier:spanCount);
        } else {
            // In orientation 0 a tier runs down the spans. The last span index, for example 2, 5
            // and so on with 3 spans, is the bottom edge.
            isBottomEdge = (position + 1) % spanCount == 0;
        }

        return isBottomEdge;
    }

    private int getBottomOffset(RecyclerView parent, View view) {
        if(this.offsetProviders.size() == 0) {
            return this.defaultBottomOffset;
        } else {
            int position = parent.getChildAdapterPosition(view);
            int itemViewType = parent.getAdapter().getItemViewType(position);
            GridOffsetsItemDecoration.OffsetProvider offsetProvider = this.offsetProviders.get(itemViewType);
            // A view type with no registered provider gets 0 here, not the default offset.
            return offsetProvider != null?offsetProvider.getBottomOffset(parent, position):0;
        }
    }

    private int getRightOffset(RecyclerView parent, View view) {
        if(this.offsetProviders.size() == 0) {
            return this.defaultRightOffset;
        } else {
            int position = parent.getChildAdapterPosition(view);
            int itemViewType = parent.getAdapter().getItemViewType(position);
            GridOffsetsItemDecoration.OffsetProvider offsetProvider = this.offsetProviders.get(itemViewType);
            return offsetProvider != null?offsetProvider.getRightOffset(parent, position):0;
        }
    }

    private int getSpanCount2(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount;
        if(layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
        } else {
            if(!(layoutManager instanceof StaggeredGridLayoutManager)) {
                throw new UnsupportedOperationException("the GridDividerItemDecoration can only be used in the RecyclerView which use a GridLayoutManager or StaggeredGridLayoutManager");
            }

            spanCount = ((StaggeredGridLayoutManager)layoutManager).getSpanCount();
        }

        return spanCount;
    }

    public interface OffsetProvider {
        int getBottomOffset(RecyclerView parent, int position);

        int getRightOffset(RecyclerView parent, int position);
    }

    /**
     * Source-only marker on orientation parameters; it declares no members and adds no runtime
     * check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface OrientationFlag {
    }
}

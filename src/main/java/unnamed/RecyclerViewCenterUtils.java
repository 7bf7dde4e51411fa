/*
 * Finds the child of a RecyclerView that straddles the list's on-screen midline, horizontally or
 * vertically, and returns either that view or its adapter position. The find and position methods
 * scan attached children in index order, call the matching is…Centered test, and stop at the first
 * match. The tests compare screen coordinates from getLocationOnScreen, so all views must be laid
 * out.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewCenterUtils {

    /**
     * Returns the first attached child whose horizontal span covers the midline, or null when the
     * list has no children or none covers it.
     */
    public static View findCenterViewHorizontal(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = recyclerView.getChildAt(i);
                if (isViewHorizontallyCentered(recyclerView, view)) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Both edges are inclusive. Example: a list at x=0 with width 1080 has midline 540; a child at
     * x=400 with width 140 spans 400..540 and counts as centered.
     */
    public static boolean isViewHorizontallyCentered(RecyclerView recyclerView, View view) {
        boolean isCentered = false;
        int childCount = recyclerView.getChildCount();
        int[] recyclerviewLocation = new int[2];
        int[] itemviewLocation = new int[2];

        recyclerView.getLocationOnScreen(recyclerviewLocation);
        // Integer division: a width of 1081 also gives an offset of 540.
        int recyclerviewCenterX = recyclerviewLocation[0] + recyclerView.getWidth() / 2;

        if (childCount > 0) {
            view.getLocationOnScreen(itemviewLocation);
            if (itemviewLocation[0] <= recyclerviewCenterX &&
                    (itemviewLocation[0] + view.getWidth() >= recyclerviewCenterX)) {
                isCentered = true;
            } else {
                isCentered = false;
            }
        }
        return isCentered;
    }

    public static boolean isViewVerticallyCentered(RecyclerView recyclerView, View view) {
        boolean isCentered = false;
        int childCount = recyclerView.getChildCount();
        int[] recyclerviewLocation = new int[2];
        int[] itemviewLocation = new int[2];

        recyclerView.getLocationOnScreen(recyclerviewLocation);
        int recyclerviewCenterY = recyclerviewLocation[1] + recyclerView.getHeight() / 2;

        if (childCount > 0) {
            view.getLocationOnScreen(itemviewLocation);
            if (itemviewLocation[1] <= recyclerviewCenterY &&
                    (itemviewLocation[1] + view.getHeight()) >= recyclerviewCenterY) {
                isCentered = true;
            } else {
                isCentered = false;
            }
        }
        return isCentered;
    }

    /**
     * Returns the adapter position of the first centered child; if none covers the midline it
     * returns the child count instead, which is 0 for an empty list.
     */
    public static int getCenterPositionHorizontal(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = recyclerView.getChildAt(i);
                if (isViewHorizontallyCentered(recyclerView, view)) {
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) when the
                    // child's adapter position is not known.
                    return recyclerView.getChildAdapterPosition(view);
                }
            }
        }
        return childCount;
    }

    /**
     * Same scan as getCenterPositionHorizontal but testing vertical spans, with the same
     * child-count fallback.
     */
    public static int getCenterPositionVertical(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = recyclerView.getChildAt(i);
                if (isViewVerticallyCentered(recyclerView, view)) {
                    return recyclerView.getChildAdapterPosition(view);
                }
            }
        }
        return childCount;
    }

    public static View findCenterViewVertical(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = recyclerView.getChildAt(i);
                if (isViewVerticallyCentered(recyclerView, view)) {
                    return view;
                }
            }
        }
        return null;
    }

}

/*
 * Measures both children to the layout's own size, places the second one a full height below the
 * first, and moves between them by scrolling itself. onInterceptTouchEvent decides when a vertical
 * drag belongs to the layout rather than to the page under the finger, and onTouchEvent then
 * follows the finger. On release, settleTo animates the OverScroller to a page offset, which
 * computeScroll applies frame by frame. onBottomPage is the page the layout is on or heading to;
 * settleTo changes it and tells the listener.
 */
package com.b2c1919.app.widget.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Two pages on top of each other, each as tall as the layout: the first child is the top page,
 * the second the bottom page. Pulling up at the end of the top page brings in the bottom page;
 * pulling down at the start of the bottom page goes back. A drag past a fifth of the height turns
 * the page, a shorter one springs back. The listener hears of each page change.
 */
public class DragLayout extends ViewGroup {

    public interface ShowNextPageNotifier {
        void onDragNext();

        void onDragPrevious();
    }

    private final OverScroller scroller;
    private final int touchSlop;
    private ShowNextPageNotifier nextPageListener;
    private boolean onBottomPage;
    private boolean dragging;
    private float downY;
    private int downScrollY;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier listener) {
        this.nextPageListener = listener;
    }

    /**
     * Back to the top page.
     */
    public void goTop() {
        // Animates to offset 0. onDragPrevious fires only when the bottom page was the current
        // one.
        settleTo(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Children beyond the second are measured but never laid out. Child i spans from i heights
        // to i + 1 heights, so the bottom page starts at a scroll offset equal to the height.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, height * i, r - l, height * (i + 1));
        }
        if (changed) {
            // On a size change, the scroll is reset to the current page's new offset, so a bottom
            // page stays in view.
            scrollTo(0, onBottomPage ? height : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downScrollY = getScrollY();
                // A touch that lands while a settle animation is running is taken at once; the
                // animation stops where it is and the finger carries on from there.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View page = getChildAt(onBottomPage ? 1 : 0);
                // dy is negative when the finger moves up. The top page hands over only after a
                // pull up beyond the touch slop, once it cannot scroll further down. The bottom
                // page hands over only after a pull down, once it is at its top.
                if (!onBottomPage && dy < -touchSlop && page != null && !canScroll(page, 1)) {
                    dragging = true;
                } else if (onBottomPage && dy > touchSlop && page != null && !canScroll(page, -1)) {
                    dragging = true;
                }
                if (dragging) {
                    // Resetting the start point to where the drag was taken keeps the page from
                    // jumping by the slop distance.
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger from the scroll position at the down event,
                // clamped between the top page (0) and the bottom page (height). On the top page
                // with downScrollY at 0, a finger 150 px above downY gives 150.
                int target = (int) (downScrollY - (ev.getY() - downY));
                scrollTo(0, Math.max(0, Math.min(getHeight(), target)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int moved = getScrollY() - (onBottomPage ? getHeight() : 0);
                // A fifth of the height decides the outcome. At a height of 1000, a drag of 250 px
                // from the page's offset turns the page, while one of 150 px springs back.
                if (Math.abs(moved) > getHeight() / 5) {
                    settleTo(!onBottomPage);
                } else {
                    settleTo(onBottomPage);
                }
                return true;
            default:
                return true;
        }
    }

    private void settleTo(boolean bottomPage) {
        int target = bottomPage ? getHeight() : 0;
        // A 300 ms scroll from the current offset to the target; the invalidate starts the
        // computeScroll loop.
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
        postInvalidateOnAnimation();
        // onBottomPage and the listener change as the animation starts, not when it ends.
        if (bottomPage != onBottomPage) {
            onBottomPage = bottomPage;
            if (nextPageListener != null) {
                if (bottomPage) {
                    nextPageListener.onDragNext();
                } else {
                    nextPageListener.onDragPrevious();
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame moves to the scroller's position and asks for another frame, until
            // computeScrollOffset reports the scroll finished.
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /**
     * Whether the page, or a visible view inside it, can still scroll in that direction
     * (1 = towards its end, -1 = towards its start).
     */
    private static boolean canScroll(View view, int direction) {
        // Views that are not visible never keep the drag from the layout.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Searches the whole subtree, so a page whose scrolling view is nested inside other
        // layouts keeps the drag while that view can still move.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Keeps one scroll value, offsetY, counted in pixels from the first item. Item i's center sits
 * offsetY - i * itemHeight above the view's middle, so offsetY = position * itemHeight rests that
 * item in the middle. Touch moves offsetY directly, and a release either flings it with the
 * OverScroller or snaps it. computeScroll follows the scroller frame by frame and calls snap when
 * it stops while settling is set. snap is the only place where a touch changes selectedPosition
 * and the only caller of the listener.
 */
package com.b2c1919.app.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the item in the middle is the selected one. Dragging or flinging turns
 * the wheel, which always comes to rest on an item; the listener then hears of the item if it is
 * another one than before. setSelectedItemPosition turns it without telling the listener.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Two and a half text heights: 16 sp at a scaled density of 2 gives 32 px text and 80 px
     * items.
     */
    private final int itemHeight;
    private VelocityTracker velocityTracker;
    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int offsetY;
    private int selectedPosition;
    private float lastY;
    /**
     * True from a finger lift until snap rests on an item; it lets computeScroll call snap once a
     * fling or snap animation ends.
     */
    private boolean settling;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getTextSize() * 2.5f);
    }

    public List<?> getData() {
        return data;
    }

    /**
     * New items; the selection stays at its position when the new list is long enough, else it
     * moves to the last item.
     */
    public void setData(List<?> data) {
        this.data = data;
        // Clamps the old position into the new list, so position 7 with 5 new items becomes 4, and
        // an empty list gives 0. The listener is not told.
        setSelectedItemPosition(Math.max(0, Math.min(selectedPosition, data.size() - 1)));
        // Width depends on the widest item text, so the view is measured again.
        requestLayout();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        // Stops any fling or snap and clears settling, so computeScroll can neither move the wheel
        // away nor select another item afterwards.
        scroller.forceFinished(true);
        settling = false;
        selectedPosition = position;
        offsetY = position * itemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        // Widest text, plus one item height of side room, plus padding.
        int width = (int) widest + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Draws the items within two positions of the middle, plus one more on each side for items
        // partly shown while turning. With offsetY 200 and 80 px items the middle is position 2,
        // so items 0 to 5 are drawn, clamped to the list.
        int first = Math.max(0, offsetY / itemHeight - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(data.size() - 1, offsetY / itemHeight + VISIBLE_ITEMS / 2 + 1);
        for (int i = first; i <= last; i++) {
            float itemCenter = centerY + i * itemHeight - offsetY;
            // Dark only for the item whose center lies within half an item of the middle, between
            // the two lines drawn below.
            boolean middle = Math.abs(itemCenter - centerY) < itemHeight / 2f;
            paint.setColor(middle ? Color.parseColor("#212121") : Color.parseColor("#999999"));
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // and centers the glyphs on itemCenter.
            canvas.drawText(String.valueOf(data.get(i)), centerX, itemCenter - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    private int maxOffset() {
        // The offset of the last item; it is 0 for an empty list, so offsetY stays 0.
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down by d lowers offsetY by d, which brings earlier items to
                // the middle; the result is clamped between the first and last item.
                offsetY = Math.max(0, Math.min(maxOffset(), (int) (offsetY - (event.getY() - lastY))));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                settling = true;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The offset runs against the finger, hence -velocity. The fling is bounded to
                    // the item range, and snap follows once computeScroll sees it end.
                    scroller.fling(0, offsetY, 0, -velocity, 0, 0, 0, maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (settling) {
            snap();
        }
    }

    /**
     * Turns to the nearest item, and once resting on it makes it the selected one.
     */
    private void snap() {
        // Example with 80 px items: offsetY 230 rounds to position 3 with target 240, so a 10 px,
        // 200 ms scroll starts. The next snap finds offsetY at 240 and selects item 3.
        int position = Math.max(0, Math.min(data.size() - 1, Math.round((float) offsetY / itemHeight)));
        int target = position * itemHeight;
        if (target != offsetY) {
            scroller.startScroll(0, offsetY, 0, target - offsetY, 200);
            postInvalidateOnAnimation();
            return;
        }
        settling = false;
        // Resting on the same item as before, or having no data, calls nobody.
        if (position != selectedPosition && !data.isEmpty()) {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }
}

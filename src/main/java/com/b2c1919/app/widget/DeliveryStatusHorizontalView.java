/*
 * Draws the three-step delivery bar. onMeasure asks for a strip 16 dp tall plus padding. onDraw
 * spaces the step circles evenly across the width and colours each circle, and the line leading
 * into it, by comparing the step's index with status. setStatus stores the step and invalidates,
 * so the next onDraw repaints with the new value.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Delivery progress of an order as three steps on a line: waiting (status 0), sent (1) and
 * received (2). Steps up to the status and the line between them are drawn in the done colour.
 */
public class DeliveryStatusHorizontalView extends View {

    private static final int STEP_COUNT = 3;
    private static final int DONE_COLOR = Color.parseColor("#e51c23");
    private static final int TODO_COLOR = Color.parseColor("#cccccc");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int status;

    public DeliveryStatusHorizontalView(Context context) {
        this(context, null);
    }

    public DeliveryStatusHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 16 dp in pixels. resolveSize keeps this height unless the parent gives an exact height
        // or a smaller limit.
        int height = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A quarter of the content height, so the enlarged current circle (twice this radius) just
        // fills the height. With 32 px of content and no padding, cy is 16 and radius is 8.
        float radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 4f;
        float left = getPaddingLeft() + radius * 2;
        // Gap between circle centres. Continuing the example with a width of 320: left is 16 and
        // step is (320 - 16 - 16) / 2 = 144, giving centres at 16, 160 and 304. The two-radius
        // insets at each end leave room for an enlarged first or last circle.
        float step = (getWidth() - getPaddingRight() - radius * 2 - left) / (STEP_COUNT - 1);
        for (int i = 0; i < STEP_COUNT; i++) {
            float cx = left + step * i;
            if (i > 0) {
                paint.setColor(i <= status ? DONE_COLOR : TODO_COLOR);
                // The connector runs from one radius right of the previous centre to one radius
                // left of this one, so it meets the edges of the small circles.
                canvas.drawLine(cx - step + radius, cy, cx - radius, cy, paint);
            }
            paint.setColor(i <= status ? DONE_COLOR : TODO_COLOR);
            // The current step is drawn larger than the others.
            canvas.drawCircle(cx, cy, i == status ? radius * 2 : radius, paint);
        }
    }
}

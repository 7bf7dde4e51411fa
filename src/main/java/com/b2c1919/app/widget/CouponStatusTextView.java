/*
 * Draws the frame after the text, in onDraw, using a stroke paint kept in the same colour as the
 * text. setTagColor changes both together and redraws.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The status stamp of a coupon card (unused, used, expired, get): its text inside a rounded frame,
 * both in the tag colour.
 */
public class CouponStatusTextView extends AppCompatTextView {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

    public CouponStatusTextView(Context context) {
        this(context, null);
    }

    public CouponStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        // Starts in the text colour set from the layout attributes, so the frame matches the text
        // even before setTagColor is called.
        framePaint.setColor(getCurrentTextColor());
        setGravity(Gravity.CENTER);
        // The padding is 6 dp across and 2 dp down; at a density of 2 that is 12 and 4 pixels.
        int h = (int) (6 * density);
        int v = (int) (2 * density);
        setPadding(h, v, h, v);
    }

    public void setTagColor(int color) {
        setTextColor(color);
        framePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // whole line inside the view. At a density of 2, the stroke is 2 px and the inset 1 px.
        float inset = framePaint.getStrokeWidth() / 2;
        frame.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The corner radius is a quarter of the height; a 40 px tall view gets 10 px corners.
        float corner = getHeight() / 4f;
        canvas.drawRoundRect(frame, corner, corner, framePaint);
    }
}

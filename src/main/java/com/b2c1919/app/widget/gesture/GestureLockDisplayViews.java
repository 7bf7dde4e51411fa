/*
 * Draws nine circles in a 3x3 grid, filled for the ids passed to setSelected and outlined
 * otherwise. Both public setters reset every flag before redrawing.
 */
package com.b2c1919.app.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small 3x3 preview of a gesture: the blocks (ids 1 to 9, as in GestureLockViewGroup) given to
 * setSelected are filled.
 */
public class GestureLockDisplayViews extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index id - 1 holds block id, so ids must lie in 1 to 9; any other id throws
     * ArrayIndexOutOfBoundsException.
     */
    private final boolean[] selected = new boolean[9];

    public GestureLockDisplayViews(Context context) {
        this(context, null);
    }

    public GestureLockDisplayViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setSelected(int[] ids) {
        clearSelected();
        for (int id : ids) {
            selected[id - 1] = true;
        }
        invalidate();
    }

    public void clearSelect() {
        clearSelected();
        invalidate();
    }

    private void clearSelected() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants a 36 dp square, for example 72 px at density 2, unless the measure spec forces
        // another size.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the shorter side so the grid stays square. Index i sits in column i % 3 and row i /
        // 3, so index 5 is the right cell of the middle row; each circle's radius is a quarter of
        // a cell.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            paint.setStyle(selected[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(selected[i] ? Color.parseColor("#e51c23") : Color.parseColor("#cccccc"));
            canvas.drawCircle(cell * (i % 3 + 0.5f), cell * (i / 3 + 0.5f), cell / 4, paint);
        }
    }
}

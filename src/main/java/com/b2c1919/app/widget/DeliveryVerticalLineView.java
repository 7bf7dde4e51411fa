/*
 * Draws one connector line across the rows. dispatchDraw finds the icon view in the first and last
 * child, maps each icon's rectangle into this layout's coordinates and joins their centres before
 * any child is drawn.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torrelin.eshop.R;

/**
 * A vertical list of progress rows (the refund phases) joined by a line drawn behind the rows'
 * step icons (R.id.icon), from the first row's icon to the last row's.
 */
public class DeliveryVerticalLineView extends LinearLayout {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DeliveryVerticalLineView(Context context) {
        this(context, null);
    }

    public DeliveryVerticalLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no children, getChildAt returns null and no line is drawn. With a single child,
        // both ends are the same point.
        Rect first = iconRect(getChildAt(0));
        Rect last = iconRect(getChildAt(getChildCount() - 1));
        if (first != null && last != null) {
            canvas.drawLine(first.exactCenterX(), first.exactCenterY(), last.exactCenterX(),
                    last.exactCenterY(), linePaint);
        }
        // Children draw after the line, so the icons cover it.
        super.dispatchDraw(canvas);
    }

    private Rect iconRect(View row) {
        View icon = row == null ? null : row.findViewById(R.id.icon);
        if (icon == null) {
            return null;
        }
        Rect r = new Rect();
        icon.getDrawingRect(r);
        // getDrawingRect is in the icon's own coordinates. This call shifts it by the offsets of
        // every parent between the icon and this layout.
        offsetDescendantRectToMyCoords(icon, r);
        return r;
    }
}

/*
 * Measures itself from the star height and draws five star paths side by side. Each star is first
 * drawn grey, then drawn again in orange, clipped to the filled part of that star. setStar stores
 * the rating and redraws; nothing bounds the value.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars filled up to the rating given to setStar; a fraction fills part of a star, e.g. 3.5
 * fills three and a half.
 */
public class CustomerRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public CustomerRatingBar(Context context) {
        this(context, null);
    }

    public CustomerRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float rating) {
        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants a 14 dp star height, but the parent's height spec can change it; the width then
        // follows the height.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        // Five stars and four gaps, each a quarter of a star. For example, a 28 px star gives 5 *
        // 28 + 7 * 4 = 168 px plus horizontal padding.
        setMeasuredDimension(resolveSize(starSize * STAR_COUNT + starSize / 4 * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = size / 4;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, getPaddingTop(), size);
            paint.setColor(Color.parseColor("#dddddd"));
            canvas.drawPath(star, paint);
            // For example, a rating of 3.5 gives 1 for stars 0 to 2, 0.5 for star 3 and -0.5 for
            // star 4, which is left grey. A rating of 0 or below fills nothing.
            float fill = Math.min(1f, rating - i);
            if (fill > 0) {
                canvas.save();
                // The clip ends a fraction of the way across the star's box, so a part-filled star
                // is split by a vertical line.
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                paint.setColor(Color.parseColor("#ffb400"));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // The inner points sit at 40% of the outer radius, which sets how deep the notches between
        // the arms are.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees. The even points
            // are tips and the odd points are notches.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}

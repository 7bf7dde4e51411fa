/*
 * Builder collects the settings and passes itself to the private constructor, which copies them
 * into final fields and three paints: the ShapeDrawable paint for the fill, a stroke paint for the
 * border and a centred text paint. draw fills the shape through ShapeDrawable, then strokes the
 * border and writes the text centred in the bounds. Because the settings are copied, a builder can
 * be changed and reused without affecting drawables built earlier.
 */
package com.b2c1919.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * A drawable that draws a text centred on a filled rectangle or rounded rectangle, built with
 * builder().beginConfig()...endConfig() and then buildRect, or roundRect(radius).build.
 * A transparent one draws no fill, and a border is drawn in the shape's colour.
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;
    private final int fontSize;
    private final int borderThickness;
    private final float radius;

    private TextDrawable(Builder builder) {
        // A positive radius selects a round rectangle with the same radius on every corner and no
        // inner hole. A radius of zero or less selects a plain rectangle.
        super(builder.radius > 0 ? new RoundRectShape(radii(builder.radius), null, null) : new RectShape());
        text = builder.text;
        width = builder.width;
        height = builder.height;
        fontSize = builder.fontSize;
        borderThickness = builder.borderThickness;
        radius = builder.radius;

        // Only the fill turns transparent; the border paint below still takes builder.color.
        getPaint().setColor(builder.transparent ? Color.TRANSPARENT : builder.color);

        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint.setColor(builder.color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
    }

    private static float[] radii(float radius) {
        // RoundRectShape reads an x and a y radius for each of the four corners, hence eight
        // entries.
        return new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (borderThickness > 0) {
            RectF rect = new RectF(r);
            // A stroke is centred on its path, so insetting by half its thickness keeps the whole
            // border inside the bounds. With a radius of 0, the rounded rectangle has square
            // corners, matching a RectShape.
            rect.inset(borderThickness / 2f, borderThickness / 2f);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
        // Without a set font size, the text is half the shorter side: bounds of 100 x 60 give 30.
        textPaint.setTextSize(fontSize > 0 ? fontSize : Math.min(r.width(), r.height()) / 2f);
        // descent + ascent is negative for ordinary text, so subtracting half of it moves the
        // baseline down until the glyphs' vertical middle sits on the centre of the bounds.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // This is -1 by default, which for a Drawable means no intrinsic size, so the bounds a
        // view gives decide the size.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class Builder {
        private String text = "";
        private int color = Color.GRAY;
        private int textColor = Color.WHITE;
        /**
         * A value of -1 leaves width, height and font size unset; see getIntrinsicWidth and draw.
         */
        private int width = -1;
        private int height = -1;
        private int fontSize = -1;
        private int borderThickness;
        private boolean transparent;
        private boolean bold;
        private float radius;

        /**
         * Both config markers only return the builder, so calls can be chained.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder fontSize(int size) {
            fontSize = size;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder withBorder(int thickness) {
            borderThickness = thickness;
            return this;
        }

        public Builder isTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder roundRect(int radius) {
            this.radius = radius;
            return this;
        }

        public TextDrawable build(String text, int color) {
            this.text = text;
            this.color = color;
            return new TextDrawable(this);
        }

        public TextDrawable buildRect(String text, int color) {
            // Clearing the radius makes this a square-cornered rectangle even after roundRect was
            // called on the same builder.
            radius = 0;
            return build(text, color);
        }
    }
}

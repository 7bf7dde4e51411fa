/*
 * Draws an inline image inside text, with its own vertical placement and an optional filled
 * background. The drawable is fetched lazily and held weakly. onStateChanged only records
 * highlight state, which the next draw reads. When the image is taller than the span's text,
 * drawing falls back to ImageSpan's baseline drawing. Otherwise the canvas is translated to place
 * the image at the top, centre or bottom against measured text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class VerticalAlignImageSpan extends ImageSpan implements ScrollStateListener {

    /**
     * Held weakly so the drawable can be reclaimed; loadDrawable fetches it again through
     * getDrawable when that happens.
     */
    private WeakReference<Drawable> drawableRef;
    private Rect textBounds = new Rect();
    private int alignment;
    private String text;
    private int backgroundColor;
    private boolean showBackground;
    private int highlightColor;
    private boolean highlighted;
    /**
     * Measured from this.text on the first draw of a small image and then reused. A measured
     * height of zero causes a new measurement on every draw.
     */
    private int textHeight;
    private int textBottom;

    public VerticalAlignImageSpan(Context context, String text, ImageSpanBuilder builder) {
        super(context, builder.getBitmap(), DynamicDrawableSpan.ALIGN_BASELINE);
        this.alignment = builder.getAlign();
        this.text = text;
        this.backgroundColor = builder.getBgColor();
        // Highlighting is shown only when the builder marks the span clickable.
        this.showBackground = builder.isClickable();
    }

    private Drawable loadDrawable() {
        Drawable drawable = null;
        if (drawableRef != null) {
            drawable = drawableRef.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            drawableRef = new WeakReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public void onStateChanged(boolean highlighted, int highlightColor) {
        this.highlighted = highlighted;
        this.highlightColor = highlightColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = loadDrawable();
        int drawableHeight = drawable.getIntrinsicHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        paint.getTextBounds(this.text, 0, this.text.length(), textBounds);
        float rectHeight = bottom - top;
        float rectTop = bottom - rectHeight;
        // The highlight takes precedence over the plain background, and a zero colour draws no
        // rectangle. The rectangle spans the image width and the full line from top to bottom.
        if (showBackground && highlighted && highlightColor != 0) {
            paint.setColor(highlightColor);
            canvas.drawRect(x, rectTop, x + drawableWidth, rectTop + rectHeight, paint);
        } else if (backgroundColor != 0) {
            paint.setColor(backgroundColor);
            canvas.drawRect(x, rectTop, x + drawableWidth, rectTop + rectHeight, paint);
        }
        // Compares against the bounds of this.text, not the text passed to draw.
        if (drawableHeight > textBounds.height()) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        } else {
            // save and restore stop the translation below from shifting later drawing on this
            // canvas.
            canvas.save();
            if(textHeight <= 0){
                Rect rect = new Rect();
                paint.getTextBounds(this.text, 0, this.text.length(), rect);
                textHeight = rect.height();
                textBottom = rect.bottom;
            }
            // Example with baseline y 100, textHeight 20, textBottom 4 and image height 10: centre
            // gives 100 - (10 + 5 - 4) = 89, bottom gives 100 - (10 - 4) = 94, and top gives 100 -
            // (20 - 4) = 84. The canvas origin moves to that y before the drawable draws.
            int transY = y;
            // 1 = top, 2 = center, 3 = bottom; other values draw untranslated
            switch (alignment) {
                case 2:
                    transY -= textHeight / 2 + drawableHeight / 2 - textBottom;
                    canvas.translate(x, transY);
                    break;
                case 3:
                    transY -= drawableHeight - textBottom;
                    canvas.translate(x, transY);
                    break;
                case 1:
                   transY -=  textHeight - textBottom;
                    canvas.translate(x, transY);
                    break;
            }
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}

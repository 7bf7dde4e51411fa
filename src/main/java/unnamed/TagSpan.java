/*
 * Replaces a span of text with a drawn tag. The tag is either a bitmap, or a filled box (square or
 * rounded, with an optional border) holding the style's own text. getSize measures once and caches
 * the text, label and box sizes in fields; for bitmaps it also scales the bitmap to the box. draw
 * only reads those cached fields, so it depends on getSize having run. The style's align value
 * sets how the box and text sit against the glyph bounds of label. onStateChanged supplies the
 * selection color painted behind the tag. The Paint passed in is changed in size, color, style and
 * fake bold.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.text.style.ReplacementSpan;

/**
 * 好看的label
 * 1.支持img
 * 2.支持lable BG
 * 3.支持微调label位置
 * 4. 实现ScrollStateListener
 *
 * @see ScrollStateListener
 */
public class TagSpan extends ReplacementSpan implements ScrollStateListener {
    /**
     * Box size in pixels, set by measureWidth and measureHeight and read by draw; both stay zero
     * until getSize has run.
     */
    private float   width;
    private float   height;
    /**
     * Glyph bounds from Paint.getTextBounds: the heights are bounds.height() and the bottoms are
     * pixels below the baseline. The label values use the paint's incoming text size, the text
     * values the style's size.
     */
    private int     textHeight     = 0;
    private float   textWidth      = 0.0f;
    private int     labelHeight    = 0;
    private int     labelBottom    = 0;
    private int     textBottom     = 0;
    /**
     * Filled by initPadding; all four stay zero when the style fixes a width or height.
     */
    private int     paddingTop     = 0;
    private int     paddingBottom  = 0;
    private int     paddingLeft    = 0;
    private int     paddingRight   = 0;
    /**
     * Stays true only while every padding is zero. In that case draw centers the text
     * horizontally; otherwise the text starts at paddingLeft.
     */
    private boolean centerText     = true;
    private boolean useBitmap      = false;
    /**
     * Cleared on the first getSize call, so measuring and bitmap scaling happen once per span.
     */
    private boolean needsMeasure   = true;

    /**
     * text is drawn inside the tag. label is only measured, to give the glyph bounds used for
     * alignment and for the height cap.
     */
    private String      text;
    private String      label;
    private float       cornerRadius;
    /**
     * Allocated only when there is no bitmap and cornerRadius > 0, which matches the only branch
     * in draw that uses it.
     */
    private RectF       rect;

    /**
     * Set by onStateChanged. The selected color is painted only when backgroundEnabled, taken from
     * style.isClickable(), is true and the color is not 0.
     */
    private boolean selected;
    private int  selectedColor;
    private boolean backgroundEnabled;
    private int backgroundColor;

    private Bitmap bitmap;

    private IconSpanItem style;

    public TagSpan(String label, IconSpanItem style) {
        this.style = style;
        text = this.style.getText();
        this.label = label;
        backgroundEnabled = this.style.isClickable();
        backgroundColor = this.style.getIconBgColor();

        // In bitmap mode the corner radius is never read, so cornerRadius stays 0 and rect stays
        // null.
        bitmap = this.style.getBitmap();
        if (bitmap == null) {
            cornerRadius = this.style.getCornerRadius();
            if (cornerRadius > 0) {
                rect = new RectF();
            }
        } else {
            useBitmap = true;
        }

        initPadding();
    }

    /**
     * The style's fixed width is used only when the text is narrower than it; otherwise the width
     * is text width plus horizontal padding. E.g. text 40 px with fixed 60 gives 60, and text 70
     * with fixed 60 gives 70, since padding is 0 whenever a fixed size exists. The paint is
     * switched to the style's text size first, so textWidth is measured at that size.
     */
    private float measureWidth(Paint paint) {

        if (width <= 0) {
            float textSize = style.getTextSizePx();
            if (textSize > 0 && textSize != paint.getTextSize()) {
                paint.setTextSize(textSize);
            }

            int fixedWidth = style.getWidth();

            textWidth = paint.measureText(text, 0, text.length());
            if (fixedWidth <= 0 || textWidth >= fixedWidth) {
                width = textWidth + paddingLeft + paddingRight;
            } else {
                width = fixedWidth;
            }
        }

        return width;
    }

    /**
     * Vertical padding always equals getPadding(); left and right take their own values only when
     * positive. E.g. padding 4, left 10, right 0 gives top 4, bottom 4, left 10, right 4, and
     * turns centering off.
     */
    private void initPadding() {
        // padding is only used when neither a fixed width nor a fixed height is set
        if (style.getHeight() > 0 || style.getWidth() > 0) {
            return;
        }

        int padding = style.getPadding();
        this.paddingTop = padding;
        this.paddingBottom = padding;

        int left = style.getPaddingLeft();
        if (left > 0) {
            paddingLeft = left;
        } else {
            paddingLeft = padding;
        }

        int right = style.getPaddingRight();
        if (right > 0) {
            paddingRight = right;
        } else {
            paddingRight = padding;
        }

        if (this.paddingTop > 0 || this.paddingBottom > 0 || paddingLeft > 0 || paddingRight > 0) {
            centerText = false;
        }
    }

    /**
     * Height is text height plus vertical padding, unless a fixed height lies between the text
     * height and labelHeight; the result is then capped at labelHeight. E.g. textHeight 20,
     * padding 8+8 and labelHeight 30: 36 is capped to 30. A fixed 25 with text 20 and label 30
     * gives 25.
     */
    private float measureHeight(Paint paint) {
        if (height <= 0) {
            int fixedHeight = style.getHeight();

            Rect bounds = new Rect();
            paint.getTextBounds(label, 0, label.length(), bounds);
            labelHeight = bounds.height();
            labelBottom = bounds.bottom;

            float textSize = style.getTextSizePx();
            if (textSize > 0 && textSize != paint.getTextSize()) {
                paint.setTextSize(textSize);
            }

            paint.getTextBounds(text, 0, text.length(), bounds);
            textHeight = bounds.height();
            textBottom = bounds.bottom;

            if (fixedHeight <= 0 || textHeight >= fixedHeight || fixedHeight > labelHeight) {
                height = textHeight + paddingTop + paddingBottom;
            } else {
                height = fixedHeight;
            }

            if (height > labelHeight) {
                height = labelHeight;
            }
        }

        return height;
    }

    @Override
    public void onStateChanged(boolean selected, int selectedColor) {
        this.selected = selected;
        this.selectedColor = selectedColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
            int top, int y, int bottom, Paint paint) {
        // draw background
        float btop = bottom - top, boff = bottom - btop;
        // btop is the line height and boff works out to top, so the background spans the whole
        // line. E.g. top 10 and bottom 50 give a rect from 10 to 50, of the cached width. The
        // selected color wins only when clickable, selected and nonzero; otherwise backgroundColor
        // is used if it is nonzero.
        if (backgroundEnabled && selected && selectedColor != 0) {
            paint.setColor(selectedColor);
            canvas.drawRect(x, boff, x + width, boff + btop, paint);
        } else if (backgroundColor != 0) {
            paint.setColor(backgroundColor);
            canvas.drawRect(x, boff, x + width, boff + btop, paint);
        }

        // draw border
        float textSize = style.getTextSizePx();
        if (textSize > 0 && textSize != paint.getTextSize()) {
            paint.setTextSize(textSize);
        }

        // fixY is the box top and y the text baseline. Align values other than 1, 2 or 3 leave
        // both on the line's baseline.
        float fixY = y; // y小修正
        switch (style.getAlign()) {
            // The box top meets the label's glyph top, since labelHeight - labelBottom is the
            // glyph height above the baseline. The text top then sits paddingTop below the box
            // top. E.g. y 100, label 30/6, text 20/4, paddingTop 4 give fixY 76, y 96 and a text
            // top at 80.
            case 1:
                fixY = y - (labelHeight - labelBottom); // 文字底部对齐
                y -= (labelHeight - textHeight) - (labelBottom - textBottom) - paddingTop;
                break;
            // The box and the text are each centered on the label's glyph center, ignoring
            // padding. labelHeight / 2 and textHeight / 2 use integer division, so odd heights
            // round down.
            case 2:
                fixY = (y - (labelHeight / 2 + height / 2.0f - labelBottom)); // 居中对齐
                y -= (labelHeight / 2 - textHeight / 2) - (labelBottom - textBottom);
                break;
            // The box bottom meets the label's glyph bottom (baseline plus labelBottom), and the
            // text bottom sits paddingBottom above it.
            case 3:
                fixY = y - (height - labelBottom); // 文字中上对齐
                y -= paddingBottom - (labelBottom - textBottom);
                break;
        }
        // The bitmap is drawn at its own size, which getSize scaled to width by height.
        if (useBitmap) {
            canvas.drawBitmap(bitmap, x, fixY, paint);
        } else {
            paint.setColor(style.getTagColor());
            if (cornerRadius > 0) {
                rect.top = fixY;
                rect.bottom = fixY + height;
                rect.left = x;
                rect.right = x + width;
                // With a border, the full rectangle is filled square first and the rounded outline
                // is then stroked on top in the border color. The style returns to FILL because
                // the same paint is reused for the text.
                if (style.hasBorder()) {
                    float borderWidth = style.getBorderWidth();
                    canvas.drawRect(x, fixY, x + width, fixY + height, paint);
                    paint.setColor(style.getBorderColor());
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(borderWidth);
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                }
            } else {
                canvas.drawRect(x, fixY, x + width, fixY + height, paint);
                if (style.hasBorder()) {
                    paint.setColor(style.getBorderColor());
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(style.getBorderWidth());
                    canvas.drawRect(x, fixY, x + width, fixY + height, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
            }
        }

        // draw text
        paint.setColor(style.getTextColor());
        float textX;
        // E.g. width 60 and textWidth 40 put the text at x + 10.
        if (centerText) {
            textX = x + Math.round(width / 2.0f - textWidth / 2.0f);
        } else {
            textX = x + paddingLeft;
        }

        if (style.isBold()) {
            paint.setFakeBoldText(true);
        }

        // Draws the field text, which is the style's text; the CharSequence parameter of the same
        // name is not used.
        canvas.drawText(this.text, textX, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        // Measures only on the first call, with whatever paint that call supplies. fm is left
        // unchanged, so the line keeps its own font metrics, and the returned advance is the
        // rounded width.
        if (needsMeasure) {
            needsMeasure = false;

            // Height must be measured before width, because measureHeight reads label's bounds at
            // the paint's original text size before either method switches the paint to the
            // style's size.
            measureHeight(paint);
            measureWidth(paint);

            if (useBitmap) {
                // Scales and center-crops the bitmap to the rounded box size; the original is
                // recycled only when a new bitmap came back.
                Bitmap b = ThumbnailUtils.extractThumbnail(bitmap, Math.round(width), Math.round(height));
                if (b != null) {
                    bitmap.recycle();
                    bitmap = b;
                }
            }
        }

        return Math.round(width);
    }
}

package cn.iwgang.simplifyspan.customspan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Stand-in for SimplifySpan's CustomAbsoluteSizeSpan: draws its text at its own size (in sp) and
 * lines it up against the text drawn at the text view's size: align 1 puts the bottoms together,
 * 2 the middles, 3 the tops; any other value keeps the baseline.
 */
public class CustomAbsoluteSizeSpan extends ReplacementSpan {
    private final String normalSizeText;
    private final String text;
    private final float textSize;
    private final float normalTextSize;
    private final int align;
    private final Rect bounds = new Rect();

    public CustomAbsoluteSizeSpan(String normalSizeText, String text, int textSize, TextView textView, int align) {
        this.normalSizeText = normalSizeText;
        this.text = text;
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                textView.getResources().getDisplayMetrics());
        this.normalTextSize = textView.getTextSize();
        this.align = align;
    }

    @Override
    public int getSize(Paint paint, CharSequence chars, int start, int end, Paint.FontMetricsInt fm) {
        Paint sized = sized(paint);
        if (fm != null) {
            Paint.FontMetricsInt metrics = sized.getFontMetricsInt();
            Paint.FontMetricsInt normal = paint.getFontMetricsInt();
            fm.ascent = Math.min(metrics.ascent, normal.ascent);
            fm.top = Math.min(metrics.top, normal.top);
            fm.descent = Math.max(metrics.descent, normal.descent);
            fm.bottom = Math.max(metrics.bottom, normal.bottom);
        }
        return Math.round(sized.measureText(chars, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence chars, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        Paint sized = sized(paint);
        float baseline = y;
        if (align >= 1 && align <= 3 && normalSizeText != null && !normalSizeText.isEmpty()) {
            Paint normal = new Paint(paint);
            normal.setTextSize(normalTextSize);
            normal.getTextBounds(normalSizeText, 0, normalSizeText.length(), bounds);
            int normalTop = bounds.top;
            int normalBottom = bounds.bottom;
            sized.getTextBounds(text, 0, text.length(), bounds);
            if (align == 1) {
                baseline = y + normalBottom - bounds.bottom;
            } else if (align == 2) {
                baseline = y + (normalTop + normalBottom) / 2f - (bounds.top + bounds.bottom) / 2f;
            } else {
                baseline = y + normalTop - bounds.top;
            }
        }
        canvas.drawText(chars, start, end, x, baseline, sized);
    }

    private Paint sized(Paint paint) {
        Paint sized = new Paint(paint);
        sized.setTextSize(textSize);
        return sized;
    }
}

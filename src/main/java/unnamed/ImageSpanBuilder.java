package unnamed;

import android.graphics.Bitmap;

/**
 * An image in RichTextBuilder's text, standing on one object-replacement character. A width and
 * height smaller than the bitmap's shrink it; align lines it up with the text (1 top, 2 middle,
 * 3 bottom). A clickable image shows its background colour while pressed.
 */
public class ImageSpanBuilder extends SpanItem {
    private static final String PLACEHOLDER = "\uFFFC";

    private Bitmap bitmap;
    private int width;
    private int height;
    private int align;
    private int bgColor;
    private boolean clickable;

    public ImageSpanBuilder(Bitmap bitmap) {
        this(bitmap, 0, 0);
    }

    public ImageSpanBuilder(Bitmap bitmap, int width, int height) {
        super(PLACEHOLDER);
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAlign() {
        return align;
    }

    public ImageSpanBuilder setAlign(int align) {
        this.align = align;
        return this;
    }

    public int getBgColor() {
        return bgColor;
    }

    public ImageSpanBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}

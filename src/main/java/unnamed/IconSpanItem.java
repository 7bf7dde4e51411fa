/*
 * Holds one tag label's settings as plain mutable state: most setters return this so a label can
 * be built in one chained expression, and the drawing code reads the values back through the
 * getters. Nothing is checked or converted here, so 0 or false is just the unset default, and
 * textSizePx stays 0 until someone calls setTextSizePx.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A label drawn as a tag in RichTextBuilder's text: its text on a coloured box (or a bitmap in its
 * place) with optional border, rounded corners, fixed size and padding. The text size is given in
 * sp; RichTextBuilder turns it into pixels (setTextSizePx) before TagSpan draws it. A clickable
 * label shows its background colour while pressed.
 */
public class IconSpanItem extends SpanItem {
    private int textColor;
    private int tagColor;
    private int iconBgColor;
    private int borderColor;
    private float borderWidth;
    private float cornerRadius;
    private float textSize;
    /**
     * Kept apart from textSize so the caller's sp value survives the conversion to pixels.
     */
    private float textSizePx;
    private int width;
    private int height;
    private int padding;
    private int paddingLeft;
    private int paddingRight;
    private int align;
    private boolean bold;
    private boolean clickable;
    private Bitmap bitmap;

    public IconSpanItem(String text) {
        super(text);
    }

    public int getTextColor() {
        return textColor;
    }

    public IconSpanItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTagColor() {
        return tagColor;
    }

    public IconSpanItem setTagColor(int tagColor) {
        this.tagColor = tagColor;
        return this;
    }

    public int getIconBgColor() {
        return iconBgColor;
    }

    /**
     * Returns void, unlike the chaining setters; setTextSizePx and setClickable are the same, so
     * none of the three can sit inside a chain and each needs its own statement.
     */
    public void setIconBgColor(int iconBgColor) {
        this.iconBgColor = iconBgColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Colour and width are set together because hasBorder needs both of them.
     */
    public IconSpanItem setBorder(int borderColor, float borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        return this;
    }

    public boolean hasBorder() {
        // Both must be set: colour 0 (fully transparent) with width 2 gives no border, and neither
        // does any colour with width 0 or below.
        return borderColor != 0 && borderWidth > 0;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public IconSpanItem setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public IconSpanItem setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public float getTextSizePx() {
        return textSizePx;
    }

    public void setTextSizePx(float textSizePx) {
        this.textSizePx = textSizePx;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Both dimensions are written at once, so changing one means restating the other.
     */
    public IconSpanItem setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public int getPadding() {
        return padding;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    /**
     * The three values are stored as given with nothing merged, so setting a side value here
     * leaves padding as it was.
     */
    public IconSpanItem setPadding(int padding, int paddingLeft, int paddingRight) {
        this.padding = padding;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        return this;
    }

    public int getAlign() {
        return align;
    }

    public IconSpanItem setAlign(int align) {
        this.align = align;
        return this;
    }

    public boolean isBold() {
        return bold;
    }

    public IconSpanItem setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Stores the reference itself, so later changes to the bitmap show in the label.
     */
    public IconSpanItem setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }
}

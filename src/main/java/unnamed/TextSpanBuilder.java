/*
 * Adds styling options to SpanItem's text and positions as fields with fluent setters. Each setter
 * here returns this as a TextSpanBuilder, so the calls chain. The inherited setMatchMode returns
 * only SpanItem, so it must come last in a chain or be called separately: new
 * TextSpanBuilder("x").setMatchMode(3).setBold(true) does not compile, while new
 * TextSpanBuilder("x").setBold(true).setMatchMode(3) does.
 */
package unnamed;

/**
 * Styled text of RichTextBuilder: colour, background, size in sp (0 keeps the view's size) lined up
 * by align (1 bottom, 2 middle, 3 top), bold, underline, strikethrough, and an optional click.
 */
public class TextSpanBuilder extends SpanItem {
    /**
     * Every field here starts at its Java default (0, false or null). The getters cannot tell an
     * unset value from one explicitly set to that default.
     */
    private int textColor;
    private int bgColor;
    private float textSize;
    /**
     * The field stays 0 until set, which is outside the 1 to 3 range of alignments.
     */
    private int align;
    private boolean bold;
    private boolean underline;
    private boolean strikethrough;
    /**
     * The field is null until set.
     */
    private ClickSpanItem clickSpanItem;

    public TextSpanBuilder(String text) {
        super(text);
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Each setter stores the value as given, with no range or null check, and returns the same
     * object. For example, setBold(true).setTextColor(c) changes one instance twice.
     */
    public TextSpanBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getBgColor() {
        return bgColor;
    }

    public TextSpanBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public TextSpanBuilder setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getAlign() {
        return align;
    }

    public TextSpanBuilder setAlign(int align) {
        this.align = align;
        return this;
    }

    public boolean isBold() {
        return bold;
    }

    public TextSpanBuilder setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public boolean isUnderline() {
        return underline;
    }

    public TextSpanBuilder setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public TextSpanBuilder setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
        return this;
    }

    public ClickSpanItem getClickSpanItem() {
        return clickSpanItem;
    }

    public TextSpanBuilder setClickSpanItem(ClickSpanItem clickSpanItem) {
        this.clickSpanItem = clickSpanItem;
        return this;
    }
}

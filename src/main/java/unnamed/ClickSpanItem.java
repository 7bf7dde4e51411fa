package unnamed;

import java.util.List;

/**
 * A clickable part of RichTextBuilder's text, possibly made of several items (text, images,
 * icons). Colours of 0 are unset; the selected ones show while the text is pressed, and the image
 * and icon spans inside are told of the press through their listeners.
 */
public class ClickSpanItem extends SpanItem {
    private final SpanClickListener clickListener;
    private int textColor;
    private int selectedTextColor;
    private int bgColor;
    private int selectedBackgroundColor;
    private boolean underlined;
    private List<ScrollStateListener> listeners;

    public ClickSpanItem(String text, SpanClickListener clickListener) {
        super(text);
        this.clickListener = clickListener;
    }

    public SpanClickListener getClickListener() {
        return clickListener;
    }

    public int getTextColor() {
        return textColor;
    }

    public ClickSpanItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public ClickSpanItem setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    public int getBgColor() {
        return bgColor;
    }

    public ClickSpanItem setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public int getSelectedBackgroundColor() {
        return selectedBackgroundColor;
    }

    public ClickSpanItem setSelectedBackgroundColor(int selectedBackgroundColor) {
        this.selectedBackgroundColor = selectedBackgroundColor;
        return this;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public ClickSpanItem setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public List<ScrollStateListener> getListeners() {
        return listeners;
    }

    public void setListeners(List<ScrollStateListener> listeners) {
        this.listeners = listeners;
    }
}

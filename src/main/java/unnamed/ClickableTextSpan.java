/*
 * Draws and handles a clickable run of text inside a TextView, with its look switched by a
 * selected flag. The constructor copies colours, the underline setting, the click listener and the
 * state listeners from a ClickSpanItem. setSelected notifies each state listener and then stores
 * the flag, which updateDrawState reads on the next redraw. onClick finds the span's own range in
 * the TextView's text and passes that substring to the click listener.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * A base clickable span which is useful for adding custom clickable elements in a TextView.
 */
public class ClickableTextSpan extends ClickableSpan {
    private boolean selected;
    private int textColor;
    private int selectedTextColor;
    private int backgroundColor;
    private int selectedBackgroundColor;
    private boolean underlined;
    private SpanClickListener listener;
    private List<ScrollStateListener> spans;

    public ClickableTextSpan(ClickSpanItem item) {
        this.textColor = item.getTextColor();
        this.selectedTextColor = item.getSelectedTextColor();
        this.backgroundColor = item.getBgColor();
        this.selectedBackgroundColor = item.getSelectedBackgroundColor();
        this.underlined = item.isUnderlined();
        this.listener = item.getClickListener();
        this.spans = item.getListeners();
    }

    /**
     * Sets whether this Span is in a selected state.
     *
     * @param selected true if this Span is selected, false otherwise
     */
    public void setSelected(final boolean selected) {
        // Listeners are told the new state and the selected background colour before the field
        // changes. A null or empty list skips notification, and the flag is still stored.
        if (spans != null && !spans.isEmpty()) {
            for (ScrollStateListener span : this.spans) {
                span.onStateChanged(selected, selectedBackgroundColor);
            }
        }
        this.selected = selected;
    }

    @Override
    public void onClick(final View widget) {
        if (listener != null) {
            // The span must sit in a TextView whose text is Spanned. Its start and end are looked
            // up on every click rather than stored, so the text passed on matches where the span
            // currently lies.
            final TextView textView = (TextView) widget;
            final Spanned spanned = (Spanned) textView.getText();
            final int spanStart = spanned.getSpanStart(this);
            final int spanEnd = spanned.getSpanEnd(this);
            final CharSequence text = spanned.subSequence(spanStart, spanEnd);
            listener.onSpanClick(textView, text.toString());
        }
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        super.updateDrawState(ds);

        // Zero means unset. With textColor 0, the paint keeps whatever colour super applied.
        // Example: with textColor A and selectedTextColor B, a selected span draws B and an
        // unselected one draws A; if selectedTextColor is 0, A is used in both states.
        if (this.textColor != 0) {
            if (this.selectedTextColor != 0) {
                ds.setColor(this.selected ? this.selectedTextColor : this.textColor);
            } else {
                ds.setColor(this.textColor);
            }
        }

        // When a selected background is set, an unselected span gets backgroundColor, which is 0
        // when unset, so any earlier highlight is cleared. Without a selected background, bgColor
        // is written only when backgroundColor is non-zero.
        if (this.selectedBackgroundColor != 0) {
            ds.bgColor = this.selected ? this.selectedBackgroundColor : (this.backgroundColor == 0 ? 0 : this.backgroundColor);
        } else if (this.backgroundColor != 0) {
            ds.bgColor = this.backgroundColor;
        }

        // super.updateDrawState turns underlining on, so it is switched off here when the item did
        // not ask for it.
        if (!this.underlined) {
            ds.setUnderlineText(false);
        }
    }
}

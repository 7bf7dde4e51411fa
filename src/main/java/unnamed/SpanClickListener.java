package unnamed;

import android.widget.TextView;

/**
 * Told when the text of a ClickSpanItem is tapped, with the tapped text.
 */
public interface SpanClickListener {
    void onSpanClick(TextView textView, String text);
}

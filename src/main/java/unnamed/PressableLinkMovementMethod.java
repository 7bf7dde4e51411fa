/*
 * Extends LinkMovementMethod so that a ClickableTextSpan shows a pressed state while touched. A
 * down event finds the span under the finger, marks it selected and selects its text; a move off
 * that span cancels the press; any other action clears the press and, only if a span was still
 * pressed, passes the event to LinkMovementMethod. One lazily created instance is shared through
 * getInstance.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class PressableLinkMovementMethod extends LinkMovementMethod {

    private static PressableLinkMovementMethod instance;

    /**
     * Span pressed by the last down event, or null; set on down and cleared on move-off and on
     * every other action. It lives on the shared instance, so it is common to every widget using
     * it.
     */
    private ClickableTextSpan pressedSpan;

    private ClickableTextSpan findSpan(TextView widget, Spannable buffer,
                                       MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates: remove padding, then add scroll.
        // Example: touch x 50, left padding 10, scroll x 0 gives layout x 40.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableTextSpan[] link = buffer.getSpans(off, off,
                ClickableTextSpan.class);

        // Only the first span at the offset is used when several cover it.
        if (link.length > 0) {
            return link[0];
        } else {
            return null;
        }
    }

    public static PressableLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new PressableLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setSelected(true);
                Selection.setSelection(buffer,
                        buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            ClickableTextSpan touchedSpan = findSpan(widget, buffer, event);
            // The press is cancelled once the finger is over a different span or none; moving
            // within the same span keeps it.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.setSelected(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Covers up, cancel and any other action: the parent handling runs only while a span
            // is still pressed, so a press cancelled by a move is not delivered.
            if (pressedSpan != null) {
                pressedSpan.setSelected(false);
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Every touch event is reported as handled, whether or not a span was hit.
        return true;
    }
}

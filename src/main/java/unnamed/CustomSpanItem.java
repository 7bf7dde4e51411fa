package unnamed;

/**
 * Any span of the caller's own, set over its text with the given Spanned flags.
 */
public class CustomSpanItem extends SpanItem {
    private final Object span;
    private final int flags;

    public CustomSpanItem(String text, Object span, int flags) {
        super(text);
        this.span = span;
        this.flags = flags;
    }

    public Object getSpan() {
        return span;
    }

    public int getFlags() {
        return flags;
    }
}

package unnamed;

/**
 * One piece of RichTextBuilder's text that gets a span: its text and where the text stands. The
 * match mode says which occurrences appendText/prependText mark: 1 the first, 2 the last, 3 all.
 */
public class SpanItem {
    private String text;
    private int[] startPositions;
    private int matchMode = 1;

    public SpanItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int[] getStartPositions() {
        return startPositions;
    }

    public void setStartPositions(int[] startPositions) {
        this.startPositions = startPositions;
    }

    public int getMatchMode() {
        return matchMode;
    }

    public SpanItem setMatchMode(int matchMode) {
        this.matchMode = matchMode;
        return this;
    }
}

/*
 * Routes the text view's editor-action callback to BaseSearchResultFragment.runEditorAction and
 * returns that method's result as the listener's answer.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final BaseSearchResultFragment fragment;

    private SearchEditorActionListener(BaseSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(BaseSearchResultFragment fragment) {
        return new SearchEditorActionListener(fragment);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Android reads the returned boolean as whether the action was consumed, and that decision
        // is made entirely in runEditorAction.
        return BaseSearchResultFragment.runEditorAction(fragment, view, actionId, event);
    }
}

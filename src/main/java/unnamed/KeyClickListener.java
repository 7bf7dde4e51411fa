/*
 * The clicked view is never read, so any view wired to this listener acts like the back key for
 * the captured fragment.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.category.filter.FilterKeyFragment;

/**
 * Click handler that closes the key fragment through its onBackPressed.
 */
public final class KeyClickListener implements View.OnClickListener {
    private final FilterKeyFragment fragment;

    private KeyClickListener(FilterKeyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory; the constructor is private.
     */
    public static View.OnClickListener of(FilterKeyFragment fragment) {
        return new KeyClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onBackPressed();
    }
}

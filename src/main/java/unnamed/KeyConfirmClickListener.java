/*
 * Behaves the same as KeyClickListener: the clicked view is not read, and each click runs only the
 * captured fragment's back handling.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.category.filter.FilterKeyFragment;

/**
 * Confirm click; it closes the key fragment through its onBackPressed.
 */
public final class KeyConfirmClickListener implements View.OnClickListener {
    private final FilterKeyFragment fragment;

    private KeyConfirmClickListener(FilterKeyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory; the constructor is private.
     */
    public static View.OnClickListener of(FilterKeyFragment fragment) {
        return new KeyConfirmClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onBackPressed();
    }
}

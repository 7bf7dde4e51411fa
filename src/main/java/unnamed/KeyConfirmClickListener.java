package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.category.filter.FilterKeyFragment;

/**
 * Confirm click, handled by dismissFrom rather than closeFrom, with the clicked view passed along.
 */
public final class KeyConfirmClickListener implements View.OnClickListener {
    private final FilterKeyFragment fragment;

    private KeyConfirmClickListener(FilterKeyFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener of(FilterKeyFragment fragment) {
        return new KeyConfirmClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        FilterKeyFragment.dismissFrom(fragment, v);
    }
}

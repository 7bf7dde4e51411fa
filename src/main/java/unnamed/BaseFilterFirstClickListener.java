/*
 * Turns a view click into a back-press on one fragment. create binds the fragment once, and
 * because the field is final, every later click reaches that same fragment.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.filter.BaseFilterFragment;

/**
 * Click handler that runs BaseFilterFragment.onBackPressed on the
 * fragment held here.
 */
public final class BaseFilterFirstClickListener implements View.OnClickListener {
    private final BaseFilterFragment fragment;

    private BaseFilterFirstClickListener(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BaseFilterFragment fragment) {
        return new BaseFilterFirstClickListener(fragment);
    }

    private static View.OnClickListener createInstance(BaseFilterFragment fragment) {
        return new BaseFilterFirstClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The clicked view v is not passed on, so the same back-press runs no matter which view
        // this listener is set on.
        fragment.onBackPressed();
    }
}

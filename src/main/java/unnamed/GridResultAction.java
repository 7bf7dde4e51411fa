package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterGirdItemFragment;

import rx.functions.Action1;

/**
 * Callback that pops the grid fragment off the back stack (popBack) for each emitted object.
 */
public final class GridResultAction implements Action1 {
    private final FilterGirdItemFragment fragment;

    private GridResultAction(FilterGirdItemFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FilterGirdItemFragment fragment) {
        return new GridResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.popBack();
    }
}

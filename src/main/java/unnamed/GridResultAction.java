package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterGirdItemFragment;

import rx.functions.Action1;

/**
 * Callback that passes the emitted object, uncast, to the grid fragment's back-request handler.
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
        FilterGirdItemFragment.onBackRequestedFrom(fragment, o);
    }
}

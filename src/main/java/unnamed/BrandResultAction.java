package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterBrandFragment;

import rx.functions.Action1;

/**
 * Callback that passes the emitted object, uncast, to the brand fragment's back-request handler.
 */
public final class BrandResultAction implements Action1 {
    private final FilterBrandFragment fragment;

    private BrandResultAction(FilterBrandFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FilterBrandFragment fragment) {
        return new BrandResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        FilterBrandFragment.onBackRequestedFrom(fragment, o);
    }
}

package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterBrandFragment;

import rx.functions.Action1;

/**
 * Callback that pops the brand fragment off the back stack (popBack) for each emitted object.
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
        fragment.popBack();
    }
}

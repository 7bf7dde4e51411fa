/*
 * Adapts an RxJava Action1 to the preview fragment. Each emitted value is cast to List and passed,
 * with the fragment captured by create, to the static onListUpdate.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import java.util.List;

import rx.functions.Action1;

public final class ListUpdateAction implements Action1 {
    private final OrderShopPreviewNewFragment fragment;

    private ListUpdateAction(OrderShopPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopPreviewNewFragment fragment) {
        return new ListUpdateAction(fragment);
    }

    private static Action1 newInstance(OrderShopPreviewNewFragment fragment) {
        return new ListUpdateAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not a List throws ClassCastException. A null value passes through to the
        // fragment.
        OrderShopPreviewNewFragment.onListUpdate(fragment, (List) o);
    }
}

/*
 * Adapts an RxJava Action1 to the preview fragment. Each emitted value is cast to ArrayList and
 * passed, with the fragment captured by create, to the static onArrayListUpdate.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import java.util.ArrayList;

import rx.functions.Action1;

public final class ArrayListUpdateAction implements Action1 {
    private final OrderShopPreviewNewFragment fragment;

    private ArrayListUpdateAction(OrderShopPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopPreviewNewFragment fragment) {
        return new ArrayListUpdateAction(fragment);
    }

    private static Action1 newInstance(OrderShopPreviewNewFragment fragment) {
        return new ArrayListUpdateAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not a list throws ClassCastException before the fragment is reached. A
        // null value passes through unchanged.
        OrderShopPreviewNewFragment.onArrayListUpdate(fragment, (ArrayList) o);
    }
}

/*
 * Adapts an RxJava Action1 to the preview fragment. Each emitted value is passed, with the
 * fragment captured by create, to the static onObjectUpdate.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class ObjectUpdateAction implements Action1 {
    private final OrderShopPreviewNewFragment fragment;

    private ObjectUpdateAction(OrderShopPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopPreviewNewFragment fragment) {
        return new ObjectUpdateAction(fragment);
    }

    private static Action1 newInstance(OrderShopPreviewNewFragment fragment) {
        return new ObjectUpdateAction(fragment);
    }

    @Override
    public void call(Object o) {
        // There is no cast, so a value of any type, including null, reaches the fragment without a
        // ClassCastException here.
        OrderShopPreviewNewFragment.onObjectUpdate(fragment, o);
    }
}

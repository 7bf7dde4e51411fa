/*
 * Stateless RxJava Action1 shared through one instance; it casts each emitted value to Integer and
 * hands it to CartCountFetcher.postCartAddEvent.
 */
package unnamed;

import rx.functions.Action1;

final class CartCountCallback implements Action1 {
    private static final CartCountCallback instance = new CartCountCallback();

    private CartCountCallback() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        // A value that is not an Integer throws ClassCastException here.
        CartCountFetcher.postCartAddEvent((Integer)object);
    }
}

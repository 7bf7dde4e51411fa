/*
 * Shared, stateless error handler for the empty-address emission in ReverseGeoCoder; each
 * Throwable goes to ignoreEmptyAddressError, whose body is empty.
 */
package unnamed;

import rx.functions.Action1;

final class EmptyAddressErrorConsumer implements Action1 {
    private static final EmptyAddressErrorConsumer instance = new EmptyAddressErrorConsumer();

    private EmptyAddressErrorConsumer() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        ReverseGeoCoder.ignoreEmptyAddressError((Throwable) obj);
    }
}

/*
 * Shared, stateless error handler for an address emission in ReverseGeoCoder; it passes each
 * Throwable to ReverseGeoCoder.ignoreAddressError, whose body is empty.
 */
package unnamed;

import rx.functions.Action1;

final class AddressErrorConsumer implements Action1 {
    private static final AddressErrorConsumer instance = new AddressErrorConsumer();

    private AddressErrorConsumer() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        ReverseGeoCoder.ignoreAddressError((Throwable) obj);
    }
}

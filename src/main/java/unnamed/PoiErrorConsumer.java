/*
 * Shared, stateless error handler for the POI-name emission in ReverseGeoCoder; each Throwable
 * goes to ignorePoiError, whose body is empty.
 */
package unnamed;

import rx.functions.Action1;

final class PoiErrorConsumer implements Action1 {
    private static final PoiErrorConsumer instance = new PoiErrorConsumer();

    private PoiErrorConsumer() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        ReverseGeoCoder.ignorePoiError((Throwable) obj);
    }
}

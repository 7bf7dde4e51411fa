/*
 * Shared stateless Action1 that casts each value to Boolean and passes it to
 * ProfileEditPresenter.acknowledge, which discards it.
 */
package unnamed;

import rx.functions.Action1;

final class NoOpBooleanCallback implements Action1 {
    /**
     * One instance serves every caller, since there are no fields.
     */
    private static final NoOpBooleanCallback INSTANCE = new NoOpBooleanCallback();

    private NoOpBooleanCallback() {
    }

    public static Action1 getInstance() {

        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ProfileEditPresenter.acknowledge((Boolean) object);
    }
}

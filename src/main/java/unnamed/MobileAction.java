/*
 * Feeds each emitted string into AddressEditPresenter2.updateMobile, which trims it, stores it as
 * the mobile number and recomputes form validity. Instances come from mobileAction.
 */
package unnamed;

import rx.functions.Action1;

final class MobileAction implements Action1 {
    private final AddressEditPresenter2 editPresenter;

    private MobileAction(AddressEditPresenter2 editPresenter) {
        this.editPresenter = editPresenter;
    }

    public static Action1 create(AddressEditPresenter2 editPresenter) {
        return new MobileAction(editPresenter);
    }

    private static Action1 createInstance(AddressEditPresenter2 editPresenter) {
        return new MobileAction(editPresenter);
    }

    @Override
    public void call(Object o) {
        this.editPresenter.updateMobile((String) o);
    }
}

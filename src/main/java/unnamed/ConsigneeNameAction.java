/*
 * Feeds each emitted string into AddressEditPresenter2.updateConsigneeName, which trims it, stores
 * it on the address and recomputes form validity. Instances come from the presenter's
 * consigneeNameAction.
 */
package unnamed;

import rx.functions.Action1;

final class ConsigneeNameAction implements Action1 {
    private final AddressEditPresenter2 editPresenter;

    private ConsigneeNameAction(AddressEditPresenter2 editPresenter) {
        this.editPresenter = editPresenter;
    }

    public static Action1 create(AddressEditPresenter2 editPresenter) {
        return new ConsigneeNameAction(editPresenter);
    }

    private static Action1 createInstance(AddressEditPresenter2 editPresenter) {
        return new ConsigneeNameAction(editPresenter);
    }

    @Override
    public void call(Object o) {
        this.editPresenter.updateConsigneeName((String) o);
    }
}

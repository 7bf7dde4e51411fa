package unnamed;

import com.b2c1919.app.dao.DrinkOrderCartBean;

import rx.functions.Action1;

/**
 * One shared instance; the reply for a product the server no longer lists is dropped.
 */
final class DroppedItemAction implements Action1 {
    private static final DroppedItemAction INSTANCE = new DroppedItemAction();

    private DroppedItemAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        DrinkCartPresenter.ignoreDroppedItem((DrinkOrderCartBean) o);
    }
}

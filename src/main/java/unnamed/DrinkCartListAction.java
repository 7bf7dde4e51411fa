/*
 * Success handler for fetchCartIds' RxJava chain: the emitted list is cast to DrinkOrderCartBean
 * elements and given, with the caller's onLoad callback, to the presenter's handleCartList.
 */
package unnamed;

import com.b2c1919.app.dao.DrinkOrderCartBean;

import java.util.List;

import rx.functions.Action1;

/**
 * The drink cart read by fetchCartIds, handed to the presenter with the caller's callback.
 */
final class DrinkCartListAction implements Action1 {
    private final DrinkCartPresenter presenter;
    private final Action1 onLoad;

    private DrinkCartListAction(DrinkCartPresenter presenter, Action1 onLoad) {
        this.presenter = presenter;
        this.onLoad = onLoad;
    }

    public static Action1 create(DrinkCartPresenter presenter, Action1 onLoad) {
        return new DrinkCartListAction(presenter, onLoad);
    }

    @Override
    public void call(Object o) {
        // The cast is unchecked because generics are erased, so a list of another element type
        // fails only when its elements are read.
        presenter.handleCartList(onLoad, (List<DrinkOrderCartBean>) o);
    }
}

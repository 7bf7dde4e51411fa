package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * The limit-product check of the checked items, handed to the presenter with the caller's callback.
 */
final class CartResponseAction implements Action1 {
    private final DrinkCartPresenter presenter;
    private final Action1 onLoad;

    private CartResponseAction(DrinkCartPresenter presenter, Action1 onLoad) {
        this.presenter = presenter;
        this.onLoad = onLoad;
    }

    public static Action1 create(DrinkCartPresenter presenter, Action1 onLoad) {
        return new CartResponseAction(presenter, onLoad);
    }

    @Override
    public void call(Object o) {
        presenter.handleCartResponse(onLoad, (ResponseJson) o);
    }
}

/*
 * Error callback for the new preview fragment. It holds the fragment and an
 * OrderPromotionPresenter, and passes both with each value, cast to RestErrorInfo, to the static
 * handleError method.
 */
package unnamed;

import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class DrinkPreviewNewErrorAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    /**
     * The presenter is only carried through to the handler. This class calls nothing on it, so it
     * may be any instance the caller chooses, including null.
     */
    private final OrderPromotionPresenter errorHandler;

    private DrinkPreviewNewErrorAction(OrderDrinkPreviewNewFragment fragment,
            OrderPromotionPresenter errorHandler) {
        this.fragment = fragment;
        this.errorHandler = errorHandler;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment fragment,
            OrderPromotionPresenter errorHandler) {
        return new DrinkPreviewNewErrorAction(fragment, errorHandler);
    }

    private static Action1 createInternal(OrderDrinkPreviewNewFragment fragment,
            OrderPromotionPresenter errorHandler) {
        return new DrinkPreviewNewErrorAction(fragment, errorHandler);
    }

    @Override
    public void call(Object arg0) {
        // A value that is not a RestErrorInfo, such as a raw Throwable, throws ClassCastException
        // here instead of reaching handleError.
        OrderDrinkPreviewNewFragment.handleError(fragment, errorHandler, (RestErrorInfo) arg0);
    }
}

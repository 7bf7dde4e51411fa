/*
 * Rx callback that holds a preview fragment and an OrderPromotionPresenter. For each emitted value
 * it casts the value to RestErrorInfo and passes all three to the static handleError.
 */
package unnamed;

import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class PreviewErrorAction2 implements Action1 {
    private final OrderDrinkPreviewFragment fragment;
    /**
     * Fixed at creation and passed to handleError, after the fragment, on every call.
     */
    private final OrderPromotionPresenter errorDialogHelper;

    private PreviewErrorAction2(OrderDrinkPreviewFragment fragment, OrderPromotionPresenter errorDialogHelper) {
        this.fragment = fragment;
        this.errorDialogHelper = errorDialogHelper;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment, OrderPromotionPresenter errorDialogHelper) {
        return new PreviewErrorAction2(fragment, errorDialogHelper);
    }

    @Override
    public void call(Object result) {
        OrderDrinkPreviewFragment.handleError(fragment, errorDialogHelper, (RestErrorInfo) result);
    }
}

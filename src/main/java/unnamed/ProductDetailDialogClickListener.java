/*
 * Adapts DialogInterface.OnClickListener to ProductDetailActivity.bridgeDismissAndGoBack. Each
 * click forwards the captured activity, the dialog and the button value i.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.product.ProductDetailActivity;

public final class ProductDetailDialogClickListener implements DialogInterface.OnClickListener {
    private final ProductDetailActivity activity;

    private ProductDetailDialogClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ProductDetailActivity activity) {
        return new ProductDetailDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the value Android reports for the pressed button, for example
        // DialogInterface.BUTTON_POSITIVE (-1).
        ProductDetailActivity.bridgeDismissAndGoBack(this.activity, dialogInterface, i);
    }
}

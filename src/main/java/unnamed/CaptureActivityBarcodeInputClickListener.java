/*
 * Turns a click into a call to the static CaptureActivity.onBarcodeInputClick, passing the
 * activity captured when the listener was built and the view that was clicked.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.CaptureActivity;

public final class CaptureActivityBarcodeInputClickListener implements View.OnClickListener {
    private final CaptureActivity activity;

    private CaptureActivityBarcodeInputClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new listener bound to the given activity.
     */
    public static View.OnClickListener create(CaptureActivity activity) {
        return new CaptureActivityBarcodeInputClickListener(activity);
    }

    private static View.OnClickListener newInstance(CaptureActivity activity) {
        return new CaptureActivityBarcodeInputClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        CaptureActivity.onBarcodeInputClick(this.activity, v);
    }
}

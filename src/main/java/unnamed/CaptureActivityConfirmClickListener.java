/*
 * Stateless click listener shared as a single instance. Each click goes to the static
 * CaptureActivity.onConfirmClick with only the clicked view, so one object can serve every caller.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.CaptureActivity;

public final class CaptureActivityConfirmClickListener implements View.OnClickListener {
    private static final CaptureActivityConfirmClickListener instance = new CaptureActivityConfirmClickListener();

    private CaptureActivityConfirmClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View v) {
        CaptureActivity.onConfirmClick(v);
    }
}

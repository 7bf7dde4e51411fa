/*
 * Turns a click into a call to the static CaptureActivity.onGalleryClick, handing it the activity
 * bound at creation and the view that was clicked.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.CaptureActivity;

public final class CaptureActivityGalleryClickListener implements View.OnClickListener {
    private final CaptureActivity activity;

    private CaptureActivityGalleryClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a fresh listener per call, and each one keeps a strong reference to its activity.
     */
    public static View.OnClickListener create(CaptureActivity activity) {
        return new CaptureActivityGalleryClickListener(activity);
    }

    private static View.OnClickListener newInstance(CaptureActivity activity) {
        return new CaptureActivityGalleryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        CaptureActivity.onGalleryClick(this.activity, v);
    }
}

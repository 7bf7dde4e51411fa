/*
 * Click listener that sends each click and its view to UploadImageGridAdapter.onItemSelectedFor
 * for the adapter captured at creation.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.upload.UploadImageGridAdapter;

public final class UploadAddClickListener implements View.OnClickListener {
    private final UploadImageGridAdapter adapter;

    private UploadAddClickListener(UploadImageGridAdapter adapter) { this.adapter = adapter; }

    /**
     * Returns a new listener per call; its adapter reference never changes.
     */
    public static View.OnClickListener create(UploadImageGridAdapter adapter) {
        return new UploadAddClickListener(adapter);
    }

    private static View.OnClickListener newInstance(UploadImageGridAdapter adapter) {
        return new UploadAddClickListener(adapter);
    }

    @Override
    public void onClick(View view) { UploadImageGridAdapter.onItemSelectedFor(this.adapter, view); }
}

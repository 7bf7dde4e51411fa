/*
 * Routes each click and its view to the static
 * UploadImageGridAdapter.ImageViewHolder.onDeleteClick for the view holder bound at creation.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.upload.UploadImageGridAdapter;

public final class UploadFooterClickListener implements View.OnClickListener {
    private final UploadImageGridAdapter.ImageViewHolder holder;

    private UploadFooterClickListener(UploadImageGridAdapter.ImageViewHolder holder) { this.holder = holder; }

    /**
     * Builds one listener per call; because it keeps the holder, that holder stays reachable while
     * the view holds the listener.
     */
    public static View.OnClickListener create(UploadImageGridAdapter.ImageViewHolder holder) {
        return new UploadFooterClickListener(holder);
    }

    private static View.OnClickListener newInstance(UploadImageGridAdapter.ImageViewHolder holder) {
        return new UploadFooterClickListener(holder);
    }

    @Override
    public void onClick(View view) { UploadImageGridAdapter.ImageViewHolder.onDeleteClick(this.holder, view); }
}

/*
 * Sends every click, with its view, to UploadImageGridAdapter.AddViewHolder.onAddClick for the
 * holder captured at creation.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.upload.UploadImageGridAdapter;

public final class UploadItemClickListener implements View.OnClickListener {
    private final UploadImageGridAdapter.AddViewHolder holder;

    private UploadItemClickListener(UploadImageGridAdapter.AddViewHolder holder) { this.holder = holder; }

    /**
     * Each call makes a separate listener; its holder reference is final and never replaced.
     */
    public static View.OnClickListener create(UploadImageGridAdapter.AddViewHolder holder) {
        return new UploadItemClickListener(holder);
    }

    private static View.OnClickListener newInstance(UploadImageGridAdapter.AddViewHolder holder) {
        return new UploadItemClickListener(holder);
    }

    @Override
    public void onClick(View view) { UploadImageGridAdapter.AddViewHolder.onAddClick(this.holder, view); }
}

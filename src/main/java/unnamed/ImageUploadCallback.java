package unnamed;

import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;
import com.b2c1919.app.ui.upload.UploadImageGridAdapter;

/**
 * Carries the fragment and the adapter it was created for into the static handler
 * ProductAddCommentFragment.onImageAdapterReady.
 */
public final class ImageUploadCallback implements UploadImageGridAdapter.OnItemChangeListener {

    private final ProductAddCommentFragment fragment;

    private final UploadImageGridAdapter adapter;

    /**
     * Constructs ImageUploadCallback instances given the {@code fragment} and {@code adapter} argument.
     *
     * @param fragment The given fragment.
     * @param adapter  The given adapter.
     */
    private ImageUploadCallback(ProductAddCommentFragment fragment, UploadImageGridAdapter adapter) {
      this.fragment = fragment;
      this.adapter = adapter;
    }

    /**
     * Constructs a {@link UploadImageGridAdapter.OnItemChangeListener} instance given the {@code fragment} and {@code adapter} argument.
     *
     * @param fragment The given fragment.
     * @param adapter  The given adapter.
     * @return The {@link UploadImageGridAdapter.OnItemChangeListener} instance.
     */
    public static UploadImageGridAdapter.OnItemChangeListener of(ProductAddCommentFragment fragment, UploadImageGridAdapter adapter) {
      return new ImageUploadCallback(fragment, adapter);
    }

    private static UploadImageGridAdapter.OnItemChangeListener create(ProductAddCommentFragment fragment, UploadImageGridAdapter adapter) {
      return new ImageUploadCallback(fragment, adapter);
    }

    @Override
    public void onItemChanged(UploadImageGridAdapter adapter, String item) {
      // The parameter shadows the field. this.adapter is the adapter captured at construction and
      // goes first; the adapter reporting the change goes second. Swapping them changes which one
      // the handler treats as which.
      ProductAddCommentFragment.onImageAdapterReady(fragment, this.adapter, adapter, item);
    }

}

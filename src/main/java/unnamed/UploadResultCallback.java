/*
 * Action1 that casts each emitted value to String and hands it, with the captured adapter and a
 * downstream action, to UploadImageGridAdapter.dispatchSelectionFor.
 */
package unnamed;

import com.b2c1919.app.ui.upload.UploadImageGridAdapter;

import rx.functions.Action1;

public final class UploadResultCallback implements Action1 {
    private final UploadImageGridAdapter adapter;
    /**
     * Passed on untouched on every call; this class never invokes it itself.
     */
    private final Action1 action;

    private UploadResultCallback(UploadImageGridAdapter adapter, Action1 action) {
        this.adapter = adapter;
        this.action = action;
    }

    public static Action1 create(UploadImageGridAdapter adapter, Action1 action) {
        return new UploadResultCallback(adapter, action);
    }

    private static Action1 newInstance(UploadImageGridAdapter adapter, Action1 action) {
        return new UploadResultCallback(adapter, action);
    }

    @Override
    public void call(Object value) { UploadImageGridAdapter.dispatchSelectionFor(this.adapter, this.action, (String) value); }
}

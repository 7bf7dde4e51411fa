/*
 * Action1 that casts each emitted value to Boolean and passes it, with the captured adapter and
 * BaseActivity, to UploadImageGridAdapter.onPermissionResultFor.
 */
package unnamed;

import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.upload.UploadImageGridAdapter;

import rx.functions.Action1;

public final class UploadDoneCallback implements Action1 {
    private final UploadImageGridAdapter adapter;
    /**
     * Kept beside the adapter so that the static helper gets the same activity on every emission.
     */
    private final BaseActivity activity;

    private UploadDoneCallback(UploadImageGridAdapter adapter, BaseActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    public static Action1 create(UploadImageGridAdapter adapter, BaseActivity activity) {
        return new UploadDoneCallback(adapter, activity);
    }

    private static Action1 newInstance(UploadImageGridAdapter adapter, BaseActivity activity) {
        return new UploadDoneCallback(adapter, activity);
    }

    /**
     * A non-Boolean value fails the cast before the helper runs.
     */
    @Override
    public void call(Object value) { UploadImageGridAdapter.onPermissionResultFor(this.adapter, this.activity, (Boolean) value); }
}

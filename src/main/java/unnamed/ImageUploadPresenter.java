/*
 * Turns a picked image into an upload and hands the resulting URL to a caller's Action1.
 * onActivityResult checks the first selected path, shows progress and starts uploadImage. On
 * success the URL flows through UploadUrlCallback to deliverResult, and on failure the error goes
 * through UploadErrorCallback into the inherited error subject.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.b2c1919.app.model.InitModel;
import com.biz.image.upload.UploadImageUtil;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public abstract class ImageUploadPresenter extends BasePresenter {
    public static final int MAX_IMAGE_COUNT = 2;

    public ImageUploadPresenter(Object host) {
        super(host);
    }

    // Bridges that let the callback classes reach the private handlers
    static void handleError(ImageUploadPresenter presenter, Throwable it) {
        presenter.handleError(it);
    }

    private void handleError(Throwable it) {
        this.error.onNext(getError(it));
    }

    static void callDeliverResult(Action1 action, String url) {
        deliverResult(action, url);
    }

    private static void deliverResult(Action1 action, String url) {
        // Emits the URL once, synchronously, into the action.
        Observable.just(url).subscribe(action);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Action1<String> action) {
        // Acts only for request code 2 and result code -1 (Activity.RESULT_OK); any other
        // combination is ignored.
        if (requestCode == 2 && resultCode == -1) {
            List<String> images = data.getStringArrayListExtra("select_result");
            // A null or empty list, or an empty first path, shows a retry toast and returns before
            // progress is shown.
            if (images == null || images.size() <= 0 || TextUtils.isEmpty(images.get(0))) {
                ToastUtils.showShort(getActivity(), getString(R.string.text_toast_retry_choose_image));
                return;
            }
            File file = new File(images.get(0));
            getActivity().setProgressVisible(true);
            uploadImage(file.getAbsolutePath(), action);
        }
    }

    protected void uploadImage(String path, Action1<String> action) {
        submitRequest(UploadImageUtil.upload(path, InitModel.getInstance().getOssBucketInfo()), UploadUrlCallback.create(action), UploadErrorCallback.create(this));
    }
}

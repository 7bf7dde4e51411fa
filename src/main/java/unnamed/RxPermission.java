package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import rx.Observable;
import rx.functions.Action1;

/**
 * Runtime permissions as an Observable: request emits true once every permission asked for is
 * granted, false when any is refused. Permissions already granted are answered at once; the others
 * are asked through a headless fragment of the activity, which receives the system's answer.
 */
public class RxPermission {
    private static final String TAG = "RxPermission";

    private final Activity activity;

    private RxPermission(Activity activity) {
        this.activity = activity;
    }

    public static RxPermission getInstance(Activity activity) {
        return new RxPermission(activity);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Subscribe on the main thread: asking needs the activity's fragment manager.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(subscriber -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= isGranted(permission);
            }
            if (granted) {
                subscriber.onNext(true);
                subscriber.onCompleted();
            } else {
                getFragment().request(permissions, result -> {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                });
            }
        });
    }

    private PermissionFragment getFragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Asks for permissions on behalf of RxPermission and hands each answer to the callback of its
     * request.
     */
    public static class PermissionFragment extends Fragment {
        private final SparseArray<Action1<Boolean>> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        void request(String[] permissions, Action1<Boolean> callback) {
            int requestCode = nextRequestCode++;
            callbacks.put(requestCode, callback);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Action1<Boolean> callback = callbacks.get(requestCode);
            if (callback != null) {
                callbacks.remove(requestCode);
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                callback.call(granted);
            }
        }
    }
}

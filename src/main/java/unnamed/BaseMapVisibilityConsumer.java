package unnamed;

import com.b2c1919.app.ui.map.BaseMapFragment;

import rx.functions.Action1;

/**
 * Routes each Boolean emission to BaseMapFragment.handlePermissionResult for the held fragment; a
 * null item is passed on as null.
 */
public final class BaseMapVisibilityConsumer implements Action1 {
    private final BaseMapFragment fragment;

    private BaseMapVisibilityConsumer(BaseMapFragment baseMapFragment) {
        this.fragment = baseMapFragment;
    }

    public static Action1 create(BaseMapFragment baseMapFragment) {
        return new BaseMapVisibilityConsumer(baseMapFragment);
    }

    private static Action1 newInstance(BaseMapFragment baseMapFragment) {
        return new BaseMapVisibilityConsumer(baseMapFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        BaseMapFragment.handlePermissionResult(this.fragment, (Boolean) obj);
    }
}

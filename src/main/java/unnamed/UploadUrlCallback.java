/*
 * Success callback for ImageUploadPresenter.uploadImage: each emitted String is cast and relayed
 * through callDeliverResult, which re-emits it once into the caller's action.
 */
package unnamed;

import rx.functions.Action1;

final class UploadUrlCallback implements Action1 {
    private final Action1 action;

    private UploadUrlCallback(Action1 action) { this.action = action; }

    public static Action1 create(Action1 action) {
        return new UploadUrlCallback(action);
    }

    private static Action1 newInstance(Action1 action) {
        return new UploadUrlCallback(action);
    }

    @Override
    public void call(Object value) { ImageUploadPresenter.callDeliverResult(this.action, (String) value); }
}

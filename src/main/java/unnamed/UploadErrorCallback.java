package unnamed;

import rx.functions.Action1;

/**
 * Routes upload failures into the presenter's error stream via handleError; values must be
 * Throwable.
 */
final class UploadErrorCallback implements Action1 {
    private final ImageUploadPresenter presenter;

    private UploadErrorCallback(ImageUploadPresenter presenter) { this.presenter = presenter; }

    public static Action1 create(ImageUploadPresenter presenter) {
        return new UploadErrorCallback(presenter);
    }

    private static Action1 newInstance(ImageUploadPresenter presenter) {
        return new UploadErrorCallback(presenter);
    }

    @Override
    public void call(Object value) { ImageUploadPresenter.handleError(this.presenter, (Throwable) value); }
}

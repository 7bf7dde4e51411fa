/*
 * Adapts a ProfileEditPresenter to a raw rx Action1 for failures: each value is cast to Throwable
 * and handed to the presenter's handleError.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorCallback implements Action1 {
    private final ProfileEditPresenter presenter;

    private ErrorCallback(ProfileEditPresenter profileEditPresenter) {
        this.presenter = profileEditPresenter;
    }

    public static Action1 create(ProfileEditPresenter profileEditPresenter) {
        return new ErrorCallback(profileEditPresenter);
    }

    private static Action1 createInternal(ProfileEditPresenter profileEditPresenter) {
        return new ErrorCallback(profileEditPresenter);
    }

    @Override
    public void call(Object object) {
        // A value that is not a Throwable throws ClassCastException here instead of reaching the
        // presenter.
        this.presenter.handleError((Throwable) object);
    }
}

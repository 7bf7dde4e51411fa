/*
 * A raw Action1 used as an error callback: the Throwable it receives is cast and handed to the
 * presenter's nickname-error report. The private constructor leaves create as the only way to
 * build one.
 */
package unnamed;

import rx.functions.Action1;

/**
 * A failed nickname update, shown through the presenter's error.
 */
final class ProfileErrorLogAction implements Action1 {
    private final ProfileEditPresenter presenter;

    private ProfileErrorLogAction(ProfileEditPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ProfileEditPresenter presenter) {
        return new ProfileErrorLogAction(presenter);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a Throwable makes this cast throw ClassCastException.
        presenter.reportNicknameError((Throwable) o);
    }
}

package unnamed;

import rx.functions.Action1;

/**
 * The address of an uploaded avatar: the presenter saves it as the user's image.
 */
final class ProfileStringCallbackAction implements Action1 {
    private final ProfileEditPresenter presenter;
    private final Action1 callback;

    private ProfileStringCallbackAction(ProfileEditPresenter presenter, Action1 callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    public static Action1 create(ProfileEditPresenter presenter, Action1 callback) {
        return new ProfileStringCallbackAction(presenter, callback);
    }

    @Override
    public void call(Object o) {
        presenter.deliverResult(callback, (String) o);
    }
}

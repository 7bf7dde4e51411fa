package unnamed;

import com.b2c1919.app.model.db.LoginConfigInfo;

import rx.functions.Action1;

/**
 * Stores the LoginConfigInfo delivered by the request started in loadProfile; before it runs, the
 * presenter's loginConfig is null.
 */
final class LoginConfigCallback implements Action1 {
    private final ProfileEditPresenter presenter;

    private LoginConfigCallback(ProfileEditPresenter profileEditPresenter) {
        this.presenter = profileEditPresenter;
    }

    public static Action1 create(ProfileEditPresenter profileEditPresenter) {
        return new LoginConfigCallback(profileEditPresenter);
    }

    private static Action1 createInternal(ProfileEditPresenter profileEditPresenter) {
        return new LoginConfigCallback(profileEditPresenter);
    }

    @Override
    public void call(Object object) {
        this.presenter.setLoginConfig((LoginConfigInfo) object);
    }
}

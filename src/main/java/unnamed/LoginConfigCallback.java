package unnamed;

import com.b2c1919.app.model.db.LoginConfigInfo;

import rx.functions.Action1;

/**
 * Stores the LoginConfigInfo delivered by a getLoginUserName request in the presenter that started
 * it: ProfileEditPresenter.loadProfile or GestureSetPresenter.loadLoginUserName. Before it runs,
 * the presenter's loginConfig is null.
 */
final class LoginConfigCallback implements Action1 {
    private final ProfileEditPresenter presenter;
    private final GestureSetPresenter settingsPresenter;

    private LoginConfigCallback(ProfileEditPresenter profileEditPresenter, GestureSetPresenter presenter) {
        this.presenter = profileEditPresenter;
        this.settingsPresenter = presenter;
    }

    public static Action1 create(ProfileEditPresenter profileEditPresenter) {
        return new LoginConfigCallback(profileEditPresenter, null);
    }

    public static Action1 create(GestureSetPresenter presenter) {
        return new LoginConfigCallback(null, presenter);
    }

    /**
     * Values must be LoginConfigInfo; any other type fails the cast with ClassCastException.
     */
    @Override
    public void call(Object object) {
        if (this.presenter != null) {
            this.presenter.setLoginConfig((LoginConfigInfo) object);
        } else {
            this.settingsPresenter.setLoginConfig((LoginConfigInfo) object);
        }
    }
}

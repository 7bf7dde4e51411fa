package unnamed;

import com.b2c1919.app.model.db.LoginConfigInfo;

import rx.functions.Action1;

/**
 * Holds one presenter and forwards each emitted value with it to
 * LoginSettingsPresenter.access$4400.
 */
final class LoginConfigCallback implements Action1 {
    private final LoginSettingsPresenter presenter;

    private LoginConfigCallback(LoginSettingsPresenter presenter) { this.presenter = presenter; }

    public static Action1 create(LoginSettingsPresenter presenter) {
        return new LoginConfigCallback(presenter);
    }

    private static Action1 newInstance(LoginSettingsPresenter presenter) {
        return new LoginConfigCallback(presenter);
    }

    /**
     * Values must be LoginConfigInfo; any other type fails the cast with ClassCastException.
     */
    @Override
    public void call(Object value) { LoginSettingsPresenter.access$4400(this.presenter, (LoginConfigInfo) value); }
}

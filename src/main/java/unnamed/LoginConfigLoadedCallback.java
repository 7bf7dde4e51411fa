package unnamed;

import com.b2c1919.app.model.db.LoginConfigInfo;

import rx.functions.Action1;

/**
 * Stores each loaded LoginConfigInfo on the presenter through setLoginConfig, which also updates
 * the show-password subject.
 */
final class LoginConfigLoadedCallback implements Action1 {
    private final LoginConfigPresenter presenter;

    private LoginConfigLoadedCallback(LoginConfigPresenter presenter) { this.presenter = presenter; }

    public static Action1 create(LoginConfigPresenter presenter) {
        return new LoginConfigLoadedCallback(presenter);
    }

    private static Action1 newInstance(LoginConfigPresenter presenter) {
        return new LoginConfigLoadedCallback(presenter);
    }

    @Override
    public void call(Object value) { this.presenter.setLoginConfig((LoginConfigInfo) value); }
}

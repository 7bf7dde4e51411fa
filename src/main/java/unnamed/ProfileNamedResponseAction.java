/*
 * Binds the requested birthday string to the server's reply. When the reply arrives, the presenter
 * gets both that string and the ResponseJson, cast from the raw Action1 argument.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * The reply to updateBirthday, saved by the presenter.
 */
final class ProfileNamedResponseAction implements Action1 {
    private final ProfileEditPresenter presenter;
    private final String birthday;

    private ProfileNamedResponseAction(ProfileEditPresenter presenter, String birthday) {
        this.presenter = presenter;
        // The birthday is captured at creation, so the value saved is the one sent with the
        // request.
        this.birthday = birthday;
    }

    public static Action1 create(ProfileEditPresenter presenter, String birthday) {
        return new ProfileNamedResponseAction(presenter, birthday);
    }

    @Override
    public void call(Object o) {
        presenter.saveBirthday(birthday, (ResponseJson) o);
    }
}

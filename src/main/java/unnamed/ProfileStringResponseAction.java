/*
 * Binds the nickname that was sent to the server's reply. When the reply arrives, the presenter
 * receives both that nickname and the ResponseJson, cast from the raw Action1 argument.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * The reply to the nickname update (updateInfo's first argument), saved by the presenter.
 */
final class ProfileStringResponseAction implements Action1 {
    private final ProfileEditPresenter presenter;
    private final String nickname;

    private ProfileStringResponseAction(ProfileEditPresenter presenter, String nickname) {
        this.presenter = presenter;
        // The nickname is captured at creation, so the value saved is the one sent with the
        // request.
        this.nickname = nickname;
    }

    public static Action1 create(ProfileEditPresenter presenter, String nickname) {
        return new ProfileStringResponseAction(presenter, nickname);
    }

    @Override
    public void call(Object o) {
        presenter.saveNickname(nickname, (ResponseJson) o);
    }
}

/*
 * Carries the avatar's image address and the caller's callback through the request. When the reply
 * arrives, saveAvatar receives all three together: the address, the callback and the ResponseJson.
 * Any other value type makes the cast fail.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * The reply to saving the avatar address, saved by the presenter, which then tells callback.
 */
final class ProfileResponseCallbackAction implements Action1 {
    private final ProfileEditPresenter presenter;
    private final String image;
    /**
     * The callback is passed on untouched; whether and when it runs is decided by saveAvatar.
     */
    private final Action1 callback;

    private ProfileResponseCallbackAction(ProfileEditPresenter presenter, String image, Action1 callback) {
        this.presenter = presenter;
        this.image = image;
        this.callback = callback;
    }

    public static Action1 create(ProfileEditPresenter presenter, String image, Action1 callback) {
        return new ProfileResponseCallbackAction(presenter, image, callback);
    }

    @Override
    public void call(Object o) {
        presenter.saveAvatar(image, callback, (ResponseJson) o);
    }
}

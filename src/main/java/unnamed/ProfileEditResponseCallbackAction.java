/*
 * Package-private Action1 that holds a presenter, a string key and a further Action1 callback.
 * When a value arrives it is cast to ResponseJson and handed, with the key and the callback, to
 * saveAvatar on the presenter. The callback itself is never run here; only saveAvatar receives it.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ProfileEditResponseCallbackAction implements Action1 {
  private final ProfileEditPresenter owner;

  private final String key;

  private final Action1 callback;

  private ProfileEditResponseCallbackAction(ProfileEditPresenter owner, String key, Action1 callback) {
    this.owner = owner;
    this.key = key;
    this.callback = callback;
  }

  @Override
  public void call(Object response) {
    owner.saveAvatar(key, callback, (ResponseJson) response);
  }

  public static Action1 create(ProfileEditPresenter owner, String key, Action1 callback) {
    return new ProfileEditResponseCallbackAction(owner, key, callback);
  }

  private static Action1 newInstance(ProfileEditPresenter owner, String key, Action1 callback) {
    return new ProfileEditResponseCallbackAction(owner, key, callback);
  }
}

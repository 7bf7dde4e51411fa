/*
 * Package-private Action1 that binds a string key to a later response. call casts the emitted
 * value to ResponseJson and passes the presenter, the key and the response to
 * ProfileEditPresenter.access$5700. A value of another type throws ClassCastException.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ProfileEditStringResponseAction implements Action1 {
  private final ProfileEditPresenter owner;

  private final String key;

  private ProfileEditStringResponseAction(ProfileEditPresenter owner, String key) {
    this.owner = owner;
    this.key = key;
  }

  @Override
  public void call(Object response) {
    ProfileEditPresenter.access$5700(owner, key, (ResponseJson) response);
  }

  public static Action1 create(ProfileEditPresenter owner, String key) {
    return new ProfileEditStringResponseAction(owner, key);
  }

  private static Action1 newInstance(ProfileEditPresenter owner, String key) {
    return new ProfileEditStringResponseAction(owner, key);
  }
}

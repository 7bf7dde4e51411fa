/*
 * Package-private Action1 that holds a presenter and a further Action1 callback. Each emitted
 * value is cast to String and passed, with the presenter and the callback, to
 * ProfileEditPresenter.access$6000. A value that is not a String throws ClassCastException.
 */
package unnamed;

import rx.functions.Action1;

final class ProfileEditStringCallbackAction implements Action1 {
  private final ProfileEditPresenter owner;

  private final Action1 callback;

  private ProfileEditStringCallbackAction(ProfileEditPresenter owner, Action1 callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void call(Object value) {
    ProfileEditPresenter.access$6000(owner, callback, (java.lang.String) value);
  }

  public static Action1 create(ProfileEditPresenter owner, Action1 callback) {
    return new ProfileEditStringCallbackAction(owner, callback);
  }

  private static Action1 newInstance(ProfileEditPresenter owner, Action1 callback) {
    return new ProfileEditStringCallbackAction(owner, callback);
  }
}

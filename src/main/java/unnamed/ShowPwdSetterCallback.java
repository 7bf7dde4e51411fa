package unnamed;

import rx.functions.Action1;

/**
 * Pushes each Boolean into the presenter's gestureSubject through publishGesture; other types fail
 * the cast.
 */
final class ShowPwdSetterCallback implements Action1 {
    private final LoginConfigPresenter presenter;

    private ShowPwdSetterCallback(LoginConfigPresenter presenter) { this.presenter = presenter; }

    public static Action1 create(LoginConfigPresenter presenter) {
        return new ShowPwdSetterCallback(presenter);
    }

    private static Action1 newInstance(LoginConfigPresenter presenter) {
        return new ShowPwdSetterCallback(presenter);
    }

    @Override
    public void call(Object value) { LoginConfigPresenter.publishGesture(this.presenter, (Boolean) value); }
}

/*
 * Action1 holding a presenter and the caller's hot-keyword callback; each emitted Boolean update
 * flag is passed with that callback to fetchHotKeys, which picks a network fetch or stored data.
 */
package unnamed;

import rx.functions.Action1;

final class HotUpdateAction implements Action1 {
    private final SearchPresenter2 presenter;

    private final Action1 action;

    private HotUpdateAction(SearchPresenter2 presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(SearchPresenter2 presenter, Action1 action) {
        return new HotUpdateAction(presenter, action);
    }

    @Override
    public void call(Object o) {
        presenter.fetchHotKeys(action, (Boolean) o);
    }
}

/*
 * A single shared, stateless instance passes each Throwable to the static
 * SearchPresenter.onSearchFailed.
 */
package unnamed;

import rx.functions.Action1;

final class ReportErrorAction implements Action1 {
    /**
     * Eagerly created singleton that holds no per-subscription state.
     */
    private static final ReportErrorAction INSTANCE = new ReportErrorAction();

    private ReportErrorAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        SearchPresenter.onSearchFailed((Throwable) o);
    }
}

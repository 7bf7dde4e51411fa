/*
 * Success callback for the clear-footprints request. Each response is cast to ResponseJson and
 * passed to reportIfNotOk on the presenter captured at creation. That method emits a RestErrorInfo
 * only when the response is not OK, and does nothing otherwise.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class FootprintClearSuccessAction implements Action1 {
    private final FootprintPresenter presenter;

    private FootprintClearSuccessAction(FootprintPresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 createInstance(FootprintPresenter presenter) {
        return new FootprintClearSuccessAction(presenter);
    }

    public static Action1 create(FootprintPresenter presenter) {
        return createInstance(presenter);
    }

    @Override
    public void call(Object response) {
        presenter.reportIfNotOk((ResponseJson) response);
    }
}

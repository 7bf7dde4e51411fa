/*
 * Casts each emitted value to a list of picture strings and stores it on the captured presenter
 * through setPictures, for use in the next refund submission.
 */
package unnamed;

import java.util.List;

import rx.functions.Action1;

final class PicturesAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private PicturesAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new PicturesAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.setPictures((List<String>)o);
    }
}

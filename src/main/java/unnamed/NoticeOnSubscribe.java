/*
 * Stateless subscribe function for DrinkPresenter.getNoticeMsgs; each subscription calls
 * emitNotice, which sends the notice list once and completes.
 */
package unnamed;

import rx.Observable;
import rx.Subscriber;

final class NoticeOnSubscribe implements Observable.OnSubscribe {

    /**
     * One instance serves every subscription since it holds no state.
     */
    private static final NoticeOnSubscribe INSTANCE = new NoticeOnSubscribe();

    private NoticeOnSubscribe() {
    }

    public static Observable.OnSubscribe getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object s) {
        DrinkPresenter.emitNotice((Subscriber) s);
    }
}

/*
 * Stateless success callback shared as a single instance. It casts each response to ResponseJson
 * and lets FavouritePresenter.checkOk throw TextErrorException when the response is not OK.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class FavouriteClearSuccessAction implements Action1 {
    private static final FavouriteClearSuccessAction INSTANCE = new FavouriteClearSuccessAction();

    private FavouriteClearSuccessAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object response) {
        FavouritePresenter.checkOk((ResponseJson) response);
    }
}

/*
 * Shared, stateless success step for deleting an order: each ResponseJson goes to
 * OrderPresenter.checkDelete, which throws a TextErrorException when the response is not ok.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class DeleteOrderCheckConsumer implements Action1 {
    private static final DeleteOrderCheckConsumer instance = new DeleteOrderCheckConsumer();

    private DeleteOrderCheckConsumer() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        OrderPresenter.checkDelete((ResponseJson) obj);
    }
}

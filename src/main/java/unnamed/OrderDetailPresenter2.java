/*
 * Order action presenter for a single order. The order's id goes to the superclass along with the
 * tag and error subject, and the order itself is kept in detail.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderDetailInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;

import rx.subjects.BehaviorSubject;

public class OrderDetailPresenter2 extends OrderActionPresenter {
    private OrderDetailInfo detail;

    public OrderDetailPresenter2(Object tag, OrderDetailInfo orderState, BehaviorSubject<RestErrorInfo> actionSubject) {
        super(tag, orderState.id, actionSubject);
        detail = orderState;
    }
}

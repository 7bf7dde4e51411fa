/*
 * Maps each emitted String through DetailDrinkFragment.formatDeliveryTime, using the captured
 * fragment, as an RxJava Func1. Whatever that method returns becomes the value emitted downstream.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import rx.functions.Func1;

public final class DetailDrinkStringMapper implements Func1 {
    private final DetailDrinkFragment fragment;

    private DetailDrinkStringMapper(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(DetailDrinkFragment fragment) {
        return new DetailDrinkStringMapper(fragment);
    }

    @Override
    public Object call(Object o) {
        return DetailDrinkFragment.formatDeliveryTime(this.fragment, (String)o);
    }
}

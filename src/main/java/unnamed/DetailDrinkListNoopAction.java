/*
 * Provides one shared Action1 that casts each emitted value to List and hands it to the static
 * DetailDrinkFragment.notifyListChanged.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import java.util.List;

import rx.functions.Action1;

public final class DetailDrinkListNoopAction implements Action1 {
    /**
     * No fragment or other state is held, so this single instance, built when the class loads,
     * serves every caller.
     */
    private static final DetailDrinkListNoopAction instance = new DetailDrinkListNoopAction();

    private DetailDrinkListNoopAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        DetailDrinkFragment.notifyListChanged((List)o);
    }
}

package unnamed;

import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.baidu.location.BDLocation;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Last step for the checked items: opens the order preview with the saved location and the
 * validated list.
 */
final class CheckedLocationListAction implements Action1 {
    private final DrinkCartPresenter presenter;
    private final BDLocation location;

    private CheckedLocationListAction(DrinkCartPresenter presenter, BDLocation location) {
        this.presenter = presenter;
        this.location = location;
    }

    public static Action1 create(DrinkCartPresenter presenter, BDLocation location) {
        return new CheckedLocationListAction(presenter, location);
    }

    @Override
    public void call(Object o) {
        presenter.launchCheckedOrderPreview(location, (ArrayList<DrinkProductInfo>) o);
    }
}

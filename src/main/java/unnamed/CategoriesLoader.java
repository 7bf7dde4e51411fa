/*
 * Fetches the category list through the inherited submitRequest and passes the result to the
 * caller's action. Errors go to the shared IgnoreErrorAction3, which calls ignoreError.
 */
package unnamed;

import com.b2c1919.app.model.DrinkInitModel;
import com.b2c1919.app.model.entity.CategoriesInfo;

import java.util.List;

import rx.functions.Action1;

public class CategoriesLoader extends BasePresenter {
    public CategoriesLoader(Object view) {
        super(view);
    }

    public void loadCategories(Action1<List<CategoriesInfo>> action) {
        submitRequest(DrinkInitModel.getCategories(), action, IgnoreErrorAction3.getInstance());
    }

    /**
     * The body is empty, so a failed category load is dropped without any report.
     */
    static void ignoreError(Throwable throwable) {
    }
}

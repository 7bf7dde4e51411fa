/*
 * Requests the category list from InitModel and passes it to the caller's action, with failures
 * routed to a shared handler that drops them.
 */
package unnamed;

import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.CategoriesInfo;

import java.util.List;

import rx.functions.Action1;

public class CategoriesPresenter extends BasePresenter {

    public CategoriesPresenter(Object host){
        super(host);
    }

    /**
     * Uses the IgnoreErrorAction singleton as the error callback, which forwards each failure to
     * ignoreError.
     */
    public void loadCategories(Action1<List<CategoriesInfo>> action){
        submitRequest(InitModel.getCategories(), action,
            IgnoreErrorAction.getInstance());
    }

    static void ignoreError(java.lang.Throwable event) {
        // Loading errors are deliberately ignored.
    }
}

/*
 * Rx callback that hands each emitted value to the static
 * DrinkFilterCategoriesFragment.setCategoriesBridge, together with the fragment bound at creation.
 */
package unnamed;

import com.b2c1919.app.ui.drink.filter.DrinkFilterCategoriesFragment;

import java.util.List;

import rx.functions.Action1;

public final class CategoriesListAction implements Action1 {
    private final DrinkFilterCategoriesFragment fragment;

    private CategoriesListAction(DrinkFilterCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DrinkFilterCategoriesFragment fragment) {
        return new CategoriesListAction(fragment);
    }

    private static Action1 createInstance(DrinkFilterCategoriesFragment fragment) {
        return new CategoriesListAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // The raw cast to List checks only the outer type. A value that is not a List fails here
        // with ClassCastException, and the element types are not checked.
        DrinkFilterCategoriesFragment.setCategoriesBridge(fragment, (List)arg);
    }
}

/*
 * Stateless holder creator for the banner widget, shared as one instance. Each createHolder call
 * delegates to CategoryAdapter.bannerHolderFactory and returns whatever that builds.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.CategoryAdapter;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public final class CategoryHolderCreator implements CBViewHolderCreator {
    private static final CategoryHolderCreator instance = new CategoryHolderCreator();

    private CategoryHolderCreator() {
    }

    public static CBViewHolderCreator getInstance() {
        return instance;
    }

    @Override
    public Object createHolder() {
        return CategoryAdapter.bannerHolderFactory();
    }
}

/*
 * Banner holder creator bound to one FloatingAdvFragment. Each createHolder call asks the static
 * FloatingAdvFragment.adHolderFactory for a holder built for that fragment.
 */
package unnamed;

import com.b2c1919.app.ui.home.adv.FloatingAdvFragment;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public final class FloatingAdvHolderCreator implements CBViewHolderCreator {
    private final FloatingAdvFragment fragment;

    private FloatingAdvHolderCreator(FloatingAdvFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This creator is not shared, because it keeps the fragment it serves.
     */
    public static CBViewHolderCreator create(FloatingAdvFragment fragment) {
        return new FloatingAdvHolderCreator(fragment);
    }

    private static CBViewHolderCreator newInstance(FloatingAdvFragment fragment) {
        return new FloatingAdvHolderCreator(fragment);
    }

    @Override
    public Object createHolder() {
        return FloatingAdvFragment.adHolderFactory(this.fragment);
    }
}

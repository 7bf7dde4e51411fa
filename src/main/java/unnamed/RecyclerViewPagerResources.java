/*
 * Resource id constants for the pager library: attribute, view id, dimension and layout ids, plus
 * styleable arrays whose index constants pick entries out of attributes read through those arrays.
 */
package unnamed;

public final class RecyclerViewPagerResources {
    /**
     * Normal config attributes
     */
    public static final class Attr {
        public final static int rvp_triggerOffset = 2130772342;
        public final static int rvp_flingFactor = 2130772343;
        public final static int rvp_singlePageFling = 2130772344;
        public final static int layoutManager = 2130772338;
        public final static int spanCount = 2130772339;
        public final static int reverseLayout = 2130772340;
        public final static int stackFromEnd = 2130772341;
    }

    /**
     * Normal config ids
     */
    public static final class Id {
        public final static int rvp_fragment_container = 2131690268;
        public final static int item_touch_helper_previous_elevation = 2131689480;
    }

    /**
     * Normal config dimens
     */
    public static final class Dimen {
        public final static int item_touch_helper_max_drag_scroll_per_frame = 2131296396;
        public final static int item_touch_helper_swipe_escape_max_velocity = 2131296397;
        public final static int item_touch_helper_swipe_escape_velocity = 2131296398;
    }

    /**
     * Normal config Layout
     */
    public static final class Layout2 {
        /**
         * Shares the name rvp_fragment_container with Id but holds a different value, so the two
         * constants are not interchangeable.
         */
        public final static int rvp_fragment_container = 2130968933;
    }

    /**
     * Normal config Styleable items
     */
    public static final class Styleable {
        /**
         * Holds the same values as Attr.rvp_triggerOffset, rvp_flingFactor and
         * rvp_singlePageFling, in that order, matching indices 0, 1 and 2 below; reordering either
         * side makes attribute lookups read the wrong entry.
         */
        public final static int[] RecyclerViewPager = {
                2130772342, 2130772343, 2130772344
        };
        public final static int RecyclerViewPager_rvp_triggerOffset = 0;
        public final static int RecyclerViewPager_rvp_flingFactor = 1;
        public final static int RecyclerViewPager_rvp_singlePageFling = 2;
        /**
         * Indices 2 to 5 address the last four entries of the six-entry RecyclerView array, which
         * equal Attr.layoutManager, spanCount, reverseLayout and stackFromEnd in that order.
         */
        public final static int RecyclerView_layoutManager = 2;
        public final static int RecyclerView_spanCount = 3;
        public final static int RecyclerView_reverseLayout = 4;
        public final static int RecyclerView_stackFromEnd = 5;
        /**
         * Index 0 addresses the first of the two leading entries in the RecyclerView array below.
         */
        public final static int RecyclerView_android_orientation = 0;
        public final static int[] RecyclerView = {
                16842948, 16842993,
                2130772338, 2130772339, 2130772340, 2130772341
        };
    }
}

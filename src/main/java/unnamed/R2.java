/*
 * Holds one string resource ID as a plain compile-time int constant.
 */
package unnamed;

public final class R2 {
    public static final class StringIds {
        public static final int app_name = 2131231145;
    }
}

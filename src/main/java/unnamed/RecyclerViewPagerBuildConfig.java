/*
 * Build constants for a release build of the pager library; DEBUG is a compile-time false, so code
 * guarded by it is left out.
 */
package unnamed;

public final class RecyclerViewPagerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lsjwzh.widget.recyclerviewpager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "1.0.12";
}

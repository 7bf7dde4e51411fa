/*
 * Runs the mall's SearchResultActivity under Robolectric against the server's seeded products.
 * Helpers open the activity from an intent, either in overlay mode or with a category's filter
 * value, and find child fragments of the first top fragment, which holds the results. Other
 * helpers read product names from its result adapter and type and submit a keyword. waitFor polls
 * until the names match and then asserts once more, so a timeout reports the expected and actual
 * lists. Tests cover hot words and history in the overlay, typed suggestions, sort tabs, the
 * filter drawer, empty-result recommendations, refused keywords, and paging straight through
 * ProductModel.
 */
package com.b2c1919.app.ui.search;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.SearchHisModel;
import com.b2c1919.app.model.ProductModel;
import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.SearchEntity;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.home.MainActivity;
import com.b2c1919.app.ui.search.fragment.FilterItemFragment;
import com.b2c1919.app.ui.search.fragment.FilterListFragment;
import com.b2c1919.app.ui.search.fragment.SearchEmptyAdapter;
import com.b2c1919.app.ui.search.fragment.SearchHintFragment;
import com.b2c1919.app.ui.search.fragment.SearchOverlayFragment;
import com.b2c1919.app.widget.recyclerview.BaseRecyclerView;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServer;

import static com.b2c1919.app.ui.search.Views.click;
import static com.b2c1919.app.ui.search.Views.drawerOpens;
import static com.b2c1919.app.ui.search.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching the mall against the stand-in server's products.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void start() {
        StubServer.start();
        InitModel.init().toBlocking().single();
    }

    static SearchResultActivity open(Intent intent) {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        Wait.until(() -> true);
        return activity;
    }

    static SearchResultActivity openOverlay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        // With KEY_BOOLEAN_OVERLAY true, the tests that open this way find a SearchOverlayFragment
        // among the results fragment's children.
        intent.putExtra("KEY_BOOLEAN_OVERLAY", true);
        return open(intent);
    }

    /**
     * Returns the first child fragment of parent that is an instance of type, or null when none
     * is. Callers dereference the result directly, so a missing fragment shows up as a
     * NullPointerException.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static Fragment results(SearchResultActivity activity) {
        // Takes the first fragment in the activity's manager to be the results fragment. The
        // overlay, hint and filter fragments are looked up as its children.
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The names of the products the result list shows (none while it shows the empty state). */
    static List<String> names(SearchResultActivity activity) {
        RecyclerView.Adapter adapter = ((BaseRecyclerView) results(activity).getView().findViewById(com.biz.http.R.id.list)).getAdapter();
        List<String> names = new ArrayList<>();
        // When the list holds some other adapter, such as SearchEmptyAdapter after a search that
        // finds nothing, or an adapter without items yet, the result is an empty list rather than
        // an exception.
        if (adapter instanceof SearchResultAdapter && ((SearchResultAdapter) adapter).getItems() != null) {
            for (Object o : ((BaseRecyclerViewAdapter) adapter).getItems()) {
                names.add(((ProductInfo) o).name);
            }
        }
        return names;
    }

    static void search(SearchResultActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.edit_search)).setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
        Wait.until(() -> true);
    }

    static void waitFor(SearchResultActivity activity, String... names) {
        // If the wait gives up with an AssertionError, the same comparison is asserted again, so
        // the failure message shows the expected names against the ones shown.
        try {
            Wait.until(() -> names(activity).equals(Arrays.asList(names)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(names), names(activity));
        }
    }

    @Test
    public void theCategorySearchBoxOpensHotWordsAndRecommendationsAndAHotWordSearches() {
        // A deep link opens the main screen straight on its category tab, whose search box is the
        // entry point under test.
        Intent tab = new Intent("1919.intent.action.VIEW", android.net.Uri.parse("b2c1919://app.shop.example/b2c1919/tab?index=category"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        Wait.until(() -> main.findViewById(R.id.edit_search) != null);
        main.findViewById(R.id.edit_search).performClick();
        // Clicking the search box starts an activity, and that intent is replayed so the test runs
        // the search page with whatever the tab put in it.
        SearchResultActivity activity = open(shadowOf(main).getNextStartedActivity());

        View overlay = child(results(activity), SearchOverlayFragment.class).getView();
        Wait.until(() -> text(overlay, "农夫山泉 550ml×24") != null);   // the best seller among the recommendations
        click(overlay, "干红");
        assertNull(text(overlay, "牛肉干"));   // the seed's hot word that names only a depot's product
        // Clicking a hot word searches it, and also records it as the newest history entry, at
        // index 0.
        waitFor(activity, "张裕 解百纳 干红 750ml 2015年", "张裕 解百纳 干红 750ml 2018年", "长城 干红 750ml");
        assertEquals("干红", SearchHisModel.getSearchHisData().toBlocking().single().get(0));
    }

    @Test
    public void aHotWordSearchedFromTheOverlayJoinsTheHistoryShownThere() {
        // History is seeded before opening, so the overlay must show it next to the hot words.
        SearchHisModel.addSearchHis("泸州").toBlocking().single();
        SearchResultActivity activity = openOverlay();
        View overlay = child(results(activity), SearchOverlayFragment.class).getView();
        Wait.until(() -> text(overlay, "泸州") != null);
        click(overlay, "轩尼诗");
        EditText edit = activity.findViewById(R.id.edit_search);
        Wait.until(() -> "轩尼诗".equals(edit.getText().toString()));   // searched, the overlay closed
        // Emptying the box and moving focus away and back brings the overlay up again. By then the
        // clicked hot word appears twice in it, once as a hot word and once as a history row.
        edit.setText("");
        edit.clearFocus();
        edit.requestFocus();
        Wait.until(() -> Collections.frequency(Views.texts(overlay), "轩尼诗") == 2);   // the hot word and its history row
        assertTrue(Views.texts(overlay).contains("泸州"));
    }

    @Test
    public void typingShowsSuggestionsAndOneSearches() {
        SearchResultActivity activity = openOverlay();
        EditText edit = activity.findViewById(R.id.edit_search);
        edit.requestFocus();
        edit.setText("五");
        SearchHintFragment hints = child(results(activity), SearchHintFragment.class);
        Wait.until(() -> hints.isVisible() && text(hints.getView(), "五粮液 52度 250ml") != null);
        assertNull(text(hints.getView(), "五粮春 45度 500ml"));   // a depot's product, which the mall's search doesn't find
        // The click goes to the view whose text is exactly this keyword. Its results must list
        // both products that the hint list suggested for the typed letter.
        click(hints.getView(), "五粮液");
        waitFor(activity, "五粮液 52度 500ml", "五粮液 52度 250ml");
    }

    @Test
    public void theSortTabsOrderTheResultsByPriceAndSales() {
        SearchResultActivity activity = openOverlay();
        search(activity, "干红");
        waitFor(activity, "张裕 解百纳 干红 750ml 2015年", "张裕 解百纳 干红 750ml 2018年", "长城 干红 750ml");
        View bar = activity.findViewById(R.id.layout_filter);
        // A second click on the price tab reverses the order the first click gave, so the three
        // rows return to their original order. The sales tab then orders these three products the
        // same way the first price click did.
        click(bar, activity.getString(R.string.text_sort_prices));
        waitFor(activity, "长城 干红 750ml", "张裕 解百纳 干红 750ml 2018年", "张裕 解百纳 干红 750ml 2015年");
        click(bar, activity.getString(R.string.text_sort_prices));
        waitFor(activity, "张裕 解百纳 干红 750ml 2015年", "张裕 解百纳 干红 750ml 2018年", "长城 干红 750ml");
        click(bar, activity.getString(R.string.text_sort_sales_volume));
        waitFor(activity, "长城 干红 750ml", "张裕 解百纳 干红 750ml 2018年", "张裕 解百纳 干红 750ml 2015年");
    }

    /** The results for a category's filter value, as the old category page opens them. */
    static SearchResultActivity openFiltered(long categoryId, String field, String value, String label) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("KEY_CATEGORY_ID", categoryId);
        intent.putExtra("KEY_FIELD", field);
        intent.putExtra("KEY_VALUE", value);
        intent.putExtra("KEY_VALUE_NAME", label);
        return open(intent);
    }

    @Test
    public void theFilterDrawerNarrowsTheResultsToABrand() {
        // Category 2 is opened with null field, value and label, so no filter is preset and the
        // whole category is listed.
        SearchResultActivity activity = openFiltered(2, null, null, null);
        waitFor(activity, "长城 干红 750ml", "张裕 解百纳 干红 750ml 2018年", "张裕 解百纳 干红 750ml 2015年");
        click(activity.findViewById(R.id.layout_filter), activity.getString(R.string.text_filter));
        // drawerOpens either returns true or keeps waiting, so if the drawer never opens, the
        // failure comes from the wait itself.
        assertTrue(drawerOpens(activity.findViewById(R.id.drawer)));
        // The brand is applied in three steps: choose the brand group in the drawer, pick one
        // brand in FilterItemFragment, then confirm in FilterListFragment.
        click(activity.findViewById(R.id.frame_holder), "品牌");
        click(child(results(activity), FilterItemFragment.class).getView(), "长城");
        click(child(results(activity), FilterListFragment.class).getView(), "确定");
        waitFor(activity, "长城 干红 750ml");
    }

    @Test
    public void aCategorysFilterValueShowsItsProductsUnderItsName() {
        // The field and value narrow category 2 to a single product, and the label passed as
        // KEY_VALUE_NAME must appear in the filter bar.
        SearchResultActivity activity = openFiltered(2, "年份", "2018", "2018年份");
        waitFor(activity, "张裕 解百纳 干红 750ml 2018年");
        assertTrue(text(activity.findViewById(R.id.layout_filter), "2018年份") != null);
    }

    /** The empty list asks for more as soon as it lays out its header, before the first page arrives. */
    @Test
    public void aSearchThatFindsNothingShowsEachRecommendationOnce() throws InterruptedException {
        SearchResultActivity activity = openOverlay();
        search(activity, "茅台");
        BaseRecyclerView list = results(activity).getView().findViewById(com.biz.http.R.id.list);
        // Waits until the empty-state adapter holds at least nine recommendations, so the checks
        // below run on a filled list and not on its first page alone.
        Wait.until(() -> list.getAdapter() instanceof SearchEmptyAdapter && ((SearchEmptyAdapter) list.getAdapter()).getItems() != null
                && ((SearchEmptyAdapter) list.getAdapter()).getItems().size() >= 9);
        Thread.sleep(500);   // a page asked for twice would come in this time
        Wait.until(() -> true);
        List<String> names = new ArrayList<>();
        for (Object o : ((SearchEmptyAdapter) list.getAdapter()).getItems()) {
            names.add(((ProductInfo) o).name);
        }
        assertEquals("农夫山泉 550ml×24", names.get(0));
        assertEquals(9, new HashSet<>(names).size());   // the server's 6 + 3
        // Nine entries with nine distinct names means no recommendation was added twice, even
        // though the list asks for more as soon as it lays out.
        assertEquals(9, names.size());
    }

    @Test
    public void aKeywordWithSpecialCharactersIsRefused() {
        SearchResultActivity activity = openOverlay();
        // Angle brackets make the keyword refused with a toast, and the overlay stays visible.
        search(activity, "啤酒<>");
        assertEquals(activity.getString(com.biz.http.R.string.biz_text_error_special_char), ShadowToast.getTextOfLatestToast());
        assertTrue(child(results(activity), SearchOverlayFragment.class).isVisible());
    }

    @Test
    public void resultsComeInPagesThatFollowTheSortWithoutRepeating() {
        SearchEntity query = new SearchEntity();
        // Sorted by sale price ascending, four per page: the 11 mall products fill pages 0 to 2 as
        // 4, 4 and 3, and page 3 comes back empty.
        query.sort = "salePriceAsc";
        query.pageSize = 4;
        List<Long> prices = new ArrayList<>();
        for (query.page = 0; query.page < 4; query.page++) {
            PageInfo<ProductInfo> page = ProductModel.search(query).toBlocking().single().data;
            // Each page must report the page number it was asked for.
            assertEquals(query.page, page.page);
            for (ProductInfo p : page.items) {
                prices.add(p.finalPrice);
            }
        }
        assertEquals(11, prices.size());   // the mall's products, the last page short and the next empty
        // Joined in page order, the prices must already be ascending, which fails if any page
        // restarts the sort or comes back out of order.
        List<Long> sorted = new ArrayList<>(prices);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, prices);
    }
}

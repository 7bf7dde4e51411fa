/*
 * Checks the search history kept on the device and the stored hot words. The history is capped at
 * MAX_HIS_COUNT, with the newest keyword first and a repeated keyword moved up rather than stored
 * twice. The hot-word update flag stays set until a list is saved.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.model.entity.HotInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Search history and the stored hot words.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchStoreTest {

    @Test
    public void historyKeepsNewestKeywordsOnceAndHotWordsStayFresh() {
        for (int i = 1; i <= 12; i++) {
            SearchHisModel.addSearchHis("k" + i);
        }
        // k5 again is expected at the front, with no second copy.
        SearchHisModel.addSearchHis("k5");
        List<String> his = SearchHisModel.getSearchHisData().toBlocking().single();
        assertEquals(SearchHisModel.MAX_HIS_COUNT, his.size());
        assertEquals(Arrays.asList("k5", "k12", "k11"), his.subList(0, 3));
        SearchHisModel.deleteAllSearchHis().toBlocking().single();
        assertTrue(SearchHisModel.getSearchHisData().toBlocking().single().isEmpty());

        // No hot words are saved yet, so an update is due.
        assertTrue(SearchHisModel.getIsHotUpdate().toBlocking().single());
        HotInfo hot = new HotInfo();
        hot.label = "啤酒";
        SearchHisModel.saveHot(Collections.singletonList(hot)).toBlocking().single();
        assertFalse(SearchHisModel.getIsHotUpdate().toBlocking().single());
        assertEquals("啤酒", SearchHisModel.getHot().toBlocking().single().get(0).label);
    }
}

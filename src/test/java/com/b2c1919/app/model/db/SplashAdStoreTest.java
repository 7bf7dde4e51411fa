package com.b2c1919.app.model.db;

import com.b2c1919.app.dao.AvgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The splash ad to show, read from the store the application opens when it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdStoreTest {
    private static final long HOUR = 60 * 60 * 1000;

    private static AvgBean ad(long id, String img, long start, long end) {
        return new AvgBean(id, img, 3000L, start, end);
    }

    @Test
    public void showsTheRunningAdThatStartedLast() {
        long now = System.currentTimeMillis();
        AvgDaoHelper helper = new AvgDaoHelper();
        helper.add(Arrays.asList(
                ad(1, "ended", now - 3 * HOUR, now - HOUR),
                ad(2, "earlier", now - 2 * HOUR, now + HOUR),
                ad(3, "latest", now - HOUR, now + HOUR),
                ad(4, "future", now + HOUR, now + 2 * HOUR)));
        assertEquals("latest", helper.queryAvg().getImgUrl());

        // a new list from the server replaces the stored one
        helper.add(Collections.singletonList(ad(5, "ended", now - 3 * HOUR, now - HOUR)));
        assertNull(helper.queryAvg());
    }
}

/*
 * Checks conversion between integer fen and yuan text. 1250 fen shows as 12.50 with the fullwidth
 * yuan sign, format drops trailing zeros, and formatInteger cuts off the cents. toPrice parses
 * back with a leading space accepted and gives 0 for text that is not a number.
 */
package com.biz.util;

import com.biz.http.application.HttpApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = HttpApplication.class)
public class PriceUtilTest {
	@Test
	public void fenShowAsYuan() {
		assertEquals("\uffe512.50", PriceUtil.formatRMB(1250));
		assertEquals("\uffe512.50", PriceUtil.formatRMBStyle(1250).toString());
		assertEquals("12.5", PriceUtil.format(1250));
		assertEquals("100", PriceUtil.format(10000));
		assertEquals("12", PriceUtil.formatInteger(1299));
		assertEquals(1250, PriceUtil.toPrice(" 12.5"));
		assertEquals(0, PriceUtil.toPrice("abc"));
	}
}

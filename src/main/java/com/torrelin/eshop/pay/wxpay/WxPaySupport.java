/*
 * WeChat Pay adapter: setPayParam parses the quoted key="value" order string into a map, and
 * getPaySn reads the order number from it.
 */
package com.torrelin.eshop.pay.wxpay;

import com.torrelin.eshop.pay.INativePaySupport;
import com.torrelin.eshop.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class WxPaySupport implements INativePaySupport {

	private Map<String, String> paramsMap;
	
	public WxPaySupport() {
		paramsMap = new HashMap<String, String>();
	}
	
	@Override
	public void setPayParam(String paramString) {
		LogUtil.i("WxPay String: " + paramString);
		
		// Entries accumulate across calls because the map is never cleared; a later value for the
		// same key overwrites the earlier one.
		for (String pair : paramString.split("&")) {
			int idx = pair.indexOf("=");
			if (idx != -1) {
				try {
					String key = pair.substring(0, idx).trim();
					String value = pair.substring(idx + 1).trim();
					// 去掉值两端的引号
					value = value.substring(1, value.length() - 1);
					paramsMap.put(key, value);
				} catch (IndexOutOfBoundsException ex) {
					// 跳过格式不正确的参数
				}
			}
		}
	}

	@Override
	public String getPaySn() {
		String sn = paramsMap.get("out_trade_no");
		// Returns an empty string rather than null when no order number was parsed.
		return sn == null ? "" : sn;
	}
}

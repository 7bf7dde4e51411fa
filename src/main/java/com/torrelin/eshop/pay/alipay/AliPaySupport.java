/*
 * Alipay adapter: setPayParam parses the order string into a key/value map, and getPaySn reads the
 * order number from that map.
 */
package com.torrelin.eshop.pay.alipay;

import com.torrelin.eshop.pay.INativePaySupport;

import java.util.HashMap;
import java.util.Map;

public class AliPaySupport implements INativePaySupport {
	
	private Map<String, String> paramMaps;

	/**
	 * Parses strings such as a="1"&out_trade_no="123" into {a=1, out_trade_no=123}; pairs not
	 * splitting into exactly two parts on "=", or whose value lacks surrounding double quotes, are
	 * dropped.
	 */
	private Map<String, String> parseAliParams(String inputStr) {
		Map<String, String> paramMap = new HashMap<String, String>();
		if (inputStr != null && inputStr.length() != 0) {
			for (String kvp : inputStr.split("&")) {
				if (kvp != null && kvp.length() > 1) {
					String[] tuple = kvp.split("=");
					if (tuple.length == 2 && tuple[1].matches("\".*\"")) {
						paramMap.put(tuple[0], tuple[1].substring(1, tuple[1].length() - 1));
					}
				}
			}
		}
		
		return paramMap;
	}

	@Override
	public void setPayParam(String paramString) {
		paramMaps = parseAliParams(paramString);
	}

	@Override
	public String getPaySn() {
		// setPayParam must run first, since paramMaps stays null until then.
		return paramMaps.get("out_trade_no");
	}
}

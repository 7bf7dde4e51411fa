package com.torrelin.eshop.pay;

import com.google.gson.JsonObject;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Outcome of one payment, which is handed to the web page as a JavaScript event.
 */
public class PayResult {
	private String sn;
	private int resultCode;
	private String extraMessage;
	
	/**
	 * These values are what the page receives as resultCode: 1 success, 0 pending, -1 local error,
	 * -10 server error.
	 */
	public static int RES_SUCCESS = 1;
	public static int RES_PENDING = 0;
	public static int RES_LOCAL_ERROR = -1;
	public static int RES_SVR_ERROR = -10;
	
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public String getExtraMessage() {
		return extraMessage;
	}
	public void setExtraMessage(String extraMessage) {
		this.extraMessage = extraMessage;
	}
	
	/**
	 * 获取支付结果的JavaScrip调用字符串.
	 */
	public String getJsCallSnipet() {
		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("resultCode", resultCode);
		jsonObj.addProperty("sn", sn);
		jsonObj.addProperty("extraMessage", extraMessage);
		
		// Triggers a jQuery 'pay' event with the code, the order number and the whole result as
		// JSON. escapeEcmaScript backslash-escapes quotes and backslashes in the order number and
		// the JSON so each stays one string literal.
		String jsStr = "javascript:$(document).trigger('pay', ['" + resultCode + "','" + StringEscapeUtils.escapeEcmaScript(sn) + "', '" + StringEscapeUtils.escapeEcmaScript(jsonObj.toString() )+ "'])";
		return jsStr;
	}
}

/*
 * Runs hot-word lookups, product searches and code scans through HttpUrlClient.Get, which returns
 * the reply text directly, and parses that reply with org.json. Each method appends
 * caller-supplied text to a fixed endpoint and logs the URL and raw reply. Parsing goes on only
 * when the reply's code field equals success. Records are copied field by field into HotwordBean
 * or ProductBean using opt getters. A JSONException is printed and swallowed, so the caller gets
 * null or an empty string.
 */
package com.torrelin.eshop.net;

import android.content.Context;

import com.torrelin.eshop.activity.mobel.entity.HotwordBean;
import com.torrelin.eshop.activity.mobel.entity.ProductBean;
import com.torrelin.eshop.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAction {

	private final static String TAG = "SearchAction";

	/* 搜索热词 */
	public static List<HotwordBean> searchHotword(Context context,String urlParams){
		// urlParams is appended directly after the path, so the caller supplies the leading ? and
		// any encoding.
		String url = "http://app1.eshop.example/b2c/product/getHot.jhtml"+urlParams;
		LogUtil.d(TAG, "url=" + url);
		String result = HttpUrlClient.Get(url, context);
		LogUtil.d(TAG, "result=" + result);
		JSONObject object;
		// Stays null unless code is success. A successful reply with an empty hotworlds array
		// gives an empty list, so no words can be told apart from a failed call.
		List<HotwordBean> list = null;
		try {
			object = new JSONObject(result);
			String code = object.getString("code");
			if (code != null && code.equals("success")) {
				JSONObject jsonObject = object.getJSONObject("data");
				JSONArray jsonArray = jsonObject.getJSONArray("hotworlds");
				list = new ArrayList<HotwordBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					HotwordBean hotwordBean = new HotwordBean();
					JSONObject hotwordJsonObject = jsonArray.getJSONObject(i);
					// optInt gives 0 for a missing id, and optString gives an empty string for a
					// missing name.
					hotwordBean.setHotwordId(hotwordJsonObject.optInt("id"));
					hotwordBean.setHotwordName(hotwordJsonObject
							.optString("name"));
					list.add(hotwordBean);
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/* 搜索产品 */
	public static List<ProductBean> searchProducts(Context context,String urlParams,final int pageNumberParams){
		String url = "http://app1.eshop.example/b2c/product/searchProduct.jhtml"+urlParams;
		LogUtil.d(TAG, "url=" + url);
		String result = HttpUrlClient.Get(url, context);
		LogUtil.d(TAG, "result=" + result);
		JSONObject json;
		// Ends as a filled list for a page in range, as an empty list when totalPages is 0, and
		// null otherwise.
		List<ProductBean> list = null;
		try {
			json = new JSONObject(result);
			String reString = json.getString("code");
			if (reString.equals("success")) {
				JSONObject jsonobj = json.getJSONObject("data");
				JSONObject jsonobj1 = jsonobj.getJSONObject("page");
				int totalPages = jsonobj1.optInt("totalPages");
				// With totalPages 3, page 3 is parsed, while page 4 goes to the else branch and
				// leaves list null.
				if (pageNumberParams <= totalPages) {
					JSONArray jsonArr = jsonobj1.getJSONArray("content");
					list = new ArrayList<ProductBean>();
					for (int i = 0; i < jsonArr.length(); i++) {
						ProductBean productBean = new ProductBean();
						JSONObject product = jsonArr.getJSONObject(i);
						// An absent number reads as 0, an absent flag as false and an absent
						// string as empty. optDouble gives NaN for a missing score.
						productBean.setAgentCommission(product
								.optLong("agentCommission"));
						productBean.setBuytimeEnd(product.optLong("buytimeEnd"));
						productBean.setBuytimeStart(product
								.optLong("buytimeStart"));
						productBean.setCheaperThanJd(product
								.optBoolean("cheaperThanJd"));
						productBean.setCheaperThanTmall(product
								.optBoolean("cheaperThanTmall"));
						productBean.setClearanceStart(product
								.optLong("clearanceStart"));
						productBean.setClearanceEnd(product
								.optLong("clearanceEnd"));
						productBean
								.setCreateDate(product.optLong("createDate"));
						productBean.setDiscount(product.optString("discount"));
						productBean.setFullName(product.optString("fullName"));
						productBean.setImage(product.optString("image"));
						productBean.setLittlePackingPrice(product
								.optLong("littlePackingPrice"));
						productBean.setLittlePackingUnit(product
								.optString("littlePackingUnit"));
						productBean.setLpuPerUnit(product.optString("lpuPerUnit"));
						productBean.setMarketPrice(product
								.optLong("marketPrice"));
						productBean.setMemberCommission(product
								.optLong("memberCommission"));
						productBean.setMonthSales(product.optLong("monthSales"));
						productBean.setNowperfect(product.optString("nowperfect"));
						productBean.setName(product.optString("name"));
						productBean.setOdorType(product.optString("odorType"));
						productBean.setPrice(product.optLong("price"));
						productBean.setProductId(product.optLong("id"));
						productBean.setPutaway(product.optBoolean("isPutaway"));
						productBean.setSalesArea(product.optLong("salesArea"));
						productBean.setScore(product.optDouble("score"));
						productBean.setScoreCount(product.optLong("scoreCount"));
						productBean.setSn(product.optString("sn"));
						productBean.setThannum(product.optString("thannum"));
						productBean.setUnit(product.optString("unit"));
						productBean.setPath(product.optString("path"));
						list.add(productBean);
					}
				} else {
					// Zero pages means nothing matched, so any requested page gets an empty list
					// rather than null.
					if(totalPages == 0){
						list = new ArrayList<ProductBean>();
					}else{
						//客户端请求的页数已经超过最后一页， 最后一页是 totalPages 
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/* 扫描产品编号查找产品 
	 * @return String 找不到产品：“”；有产品，返回产品路径。*/
	public static String scanningProduct(Context context,String urlParams){
		String url = "http://app1.eshop.example/b2c/product/scanProduct.jhtml?scanNo="+urlParams;
		LogUtil.d(TAG, "url=" + url);
		String result = HttpUrlClient.Get(url, context);
		LogUtil.d(TAG, "result=" + result);
		JSONObject object;
		// The empty string is the not-found result, kept on a null reply, a non-success code or a
		// parse error.
		String productURI = "";
		try {
			if(result == null) return productURI;
			object = new JSONObject(result);
			String code = object.getString("code");
			if (code != null && code.equals("success")) {
				JSONObject jsonObject = object.getJSONObject("data");
				// getString throws when data has no path, and the catch then leaves the empty
				// string.
				productURI = jsonObject.getString("path");
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return productURI;
	}

}

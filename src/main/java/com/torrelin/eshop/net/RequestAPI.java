/*
 * Builds request URLs or form parameter maps for product, favorite, bank card, instant-delivery
 * and nearby-store calls, and hands each one with the caller's ResultCallback to
 * OkHttpClientManager. No method here waits for a reply or returns one. Calls that take only
 * identifiers put them in the query string of a GET. Calls with many fields post a HashMap of
 * strings to either an inline URL or a Constant endpoint. The class holds no state, so the methods
 * can be called in any order.
 */
package com.torrelin.eshop.net;

import android.content.Context;

import com.ab.util.AbStrUtil;
import com.torrelin.eshop.config.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestAPI {

	public static void goodsDetail(Context context,String ids,final OkHttpClientManager.ResultCallback callback){
		// ids is placed into the query string exactly as passed, with no encoding.
		String url = "http://app1.eshop.example/b2c/phone/product/productInfos.jhtml?"
				+ "ids=" + ids;
		OkHttpClientManager.getAsyn(context, url, callback);
	}
	/**
	 * 收藏指定产品
	 * @param context
	 * @param id 产品的id
	 * @param callback 
	 */
	public static void doCollect(Context context,long id,OkHttpClientManager.ResultCallback callback) {
		String url = "http://app1.eshop.example/b2c/member/favorite/nativeAdd.jhtml?id="+id;
		OkHttpClientManager.getAsyn(context, url, callback);
	}
	
	
	/**
	 * 获取绑定的银行卡信息
	 * @param context
	 * @param callback
	 */
	public static void getCard(Context context,OkHttpClientManager.ResultCallback callback){
		String url = "http://app1.eshop.example/b2c/bankCard/get.jhtml";
		OkHttpClientManager.getAsyn(context, url, callback);
	}
	
	/**
	 * 添加银行卡
	 * @param context
	 * @param accountName
	 * @param sn
	 * @param bankName
	 * @param bodFullName
	 * @param callback
	 */
	public static void addCard(Context context,String accountName,String sn,String bankName,String bodFullName,OkHttpClientManager.ResultCallback callback){
		// Each of the four fields passes through encode, so spaces, ampersands or non-ASCII bank
		// names cannot split the query; for example, a space becomes + and & becomes %26.
		String url = "http://app1.eshop.example/b2c/bankCard/save.jhtml?accountName="+encode(accountName)+"&bankSn="+encode(sn)+"&bankName="+encode(bankName)+"&bodFullName="+encode(bodFullName);
		OkHttpClientManager.getAsyn(context, url, callback);
	}

	/**
	 * Percent-encodes a value as UTF-8 for a query string. String.valueOf turns a null argument
	 * into the text null instead of throwing. If UTF-8 is reported unsupported, the raw text is
	 * returned unencoded.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
	
	
	/**
	 * 使用post方式请求（配送现货）
	 * @param context
	 * @param pageNumber
	 * @param pageSize
	 * @param currProvince
	 * @param currCity
	 * @param currDistrict
	 * @param currAddress
	 * @param currLongitude
	 * @param currLatitude
	 * @param currSortType
	 * @param callback
	 */
	public static void lijisong(Context context ,int pageNumber,int pageSize,String currProvince,String currCity,String currDistrict,
			String currAddress,double currLongitude,double currLatitude,String currSortType,OkHttpClientManager.ResultCallback callback){
		Map<String, String> paramMap = new HashMap<String, String>();
		// Numbers become strings by concatenation with an empty string, so a longitude of 116.4 is
		// sent as the text 116.4. The String arguments go into the map unchanged, null included.
		paramMap.put("pageNumber", pageNumber + "");
		paramMap.put("pageSize", pageSize + "");
		paramMap.put("province", currProvince);
		paramMap.put("city", currCity);
		paramMap.put("district", currDistrict);
		paramMap.put("address", currAddress);
		paramMap.put("longitude", currLongitude+"");
		paramMap.put("latitude", currLatitude+"");
		paramMap.put("orderType", currSortType);
		OkHttpClientManager.postAsyn(context, Constant.QUERY_DELIVERYNOW_SHOPS_TYPE, paramMap, callback);
	}

	/**
	 * 获取立即送的价格
	 * @param context
	 * @param isnowdelivery
	 * @param ids
	 * @param quantitys
	 * @param address
	 * @param province
	 * @param city
	 * @param district
	 * @param storeCode
	 * @param distance
	 * @param callback
	 */
	public static void balance(Context context,boolean isnowdelivery,Long[] ids,Integer[] quantitys,String address,String province,
			String city,String district,String storeCode,String distance,OkHttpClientManager.ResultCallback callback){
		String url = "http://app1.eshop.example/b2c/member/order/phoneInfo.jhtml";
		Map<String, String> paramMap = new HashMap<String, String>();
		String strIds = "";
		String strQuantitys = "";
		// A comma goes before an element only once strIds already holds text, as AbStrUtil.isEmpty
		// judges it. So {3, 7, 9} yields 3,7,9 with no leading comma, and an empty array leaves
		// the empty string.
		for (int i = 0; i < ids.length; i++) {
			if (!AbStrUtil.isEmpty(strIds)) {
				strIds += ",";
			}
			strIds += ids[i];
		}
		// Quantities are joined by the same rule into their own list; for example, {2, 1, 5} gives
		// 2,1,5.
		for (int i = 0; i < quantitys.length; i++) {
			if (!AbStrUtil.isEmpty(strQuantitys)) {
				strQuantitys += ",";
			}
			strQuantitys += quantitys[i];
		}
		// Only flag 1 carries the address, region, store code and distance; with flag 0 those
		// arguments are left out of the map.
		if (isnowdelivery) {
			paramMap.put("isnowdelivery", "1");
			paramMap.put("address", address); // 收货地址（立即送必需）
			paramMap.put("province", province); // （立即送必需）
			paramMap.put("city", city); // （立即送必需）
			paramMap.put("district", district); // （立即送必需）
			paramMap.put("storeCode", storeCode); // （立即送必需）
			paramMap.put("distance", distance + "");
		} else
			paramMap.put("isnowdelivery", "0");

		paramMap.put("strIds", strIds);
		paramMap.put("strQuantitys", strQuantitys);
		OkHttpClientManager.postAsyn(context, url, paramMap, callback);
	}
	
	
	/**
	 * 轮询列表页面请求（立即送）
	 * @param context
	 * @param pageNumber
	 * @param pageSize
	 * @param currCategoryRootId
	 * @param currOrderType
	 * @param currStoreCode
	 * @param callback
	 */
	public static void lijisongProducts(Context context ,int pageNumber,int pageSize,long currCategoryRootId,
			String currOrderType,String currStoreCode,OkHttpClientManager.ResultCallback callback){
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("pageNumber", pageNumber + "");
		paramMap.put("pageSize", pageSize + "");
		// -1 marks no category and is sent as an empty categoryRootId value; any other id, such as
		// 12, is sent as 12.
		if (currCategoryRootId == -1) {
			paramMap.put("categoryRootId", "");
		} else {
			paramMap.put("categoryRootId", currCategoryRootId + "");
		}
		paramMap.put("orderType", currOrderType);
		paramMap.put("storeCode", currStoreCode);
		OkHttpClientManager.postAsyn(context, Constant.QUERY_DELIVERYNOWLIST,
				paramMap, callback);
	}
	
	
	/**
	 * 查找附近门店列表
	 * @param context
	 * @param longitude
	 * @param latitude
	 * @param pageSize
	 * @param callback
	 */
	public static void queryNearStoreList(Context context,String longitude,String latitude,String pageSize,OkHttpClientManager.ResultCallback callback){
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("longitude", longitude);
		paramMap.put("latitude", latitude);
		paramMap.put("pageSize", pageSize);
		OkHttpClientManager.postAsyn(context, Constant.QUERY_STOREFRONT_LIST_ACTION, paramMap, callback);
	}
	
	
	/**
	 * 检索附近门店列表
	 * @param context
	 * @param longitude
	 * @param latitude
	 * @param key
	 * @param callback
	 */
	public static void queryStoreListByKey(Context context,String longitude,String latitude,String key,OkHttpClientManager.ResultCallback callback){
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("longitude", longitude);
		paramMap.put("latitude", latitude);
		// The search text is posted under the key searchval, next to the caller's coordinates.
		paramMap.put("searchval", key);
		OkHttpClientManager.postAsyn(context, Constant.QUERY_STOREFRONT_BYKEY_LIST_ACTION, paramMap, callback);
	}
	
	
	
}

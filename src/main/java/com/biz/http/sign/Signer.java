/*
 * Builds a sorted, ampersand-joined parameter string for HTTP requests and, when the isSiner
 * boolean resource is true, adds an MD5 signature under the KEY name and URL-encodes every value.
 * The public toSign starts from a map read by reflection from the ParaAndroidConfig singleton's
 * fields. It then overlays the user id and the location, city, province, depot and auth-token
 * values from the two location caches. Keys are sorted through a TreeSet before the join helpers
 * turn them into strings.
 */
package com.biz.http.sign;

import android.content.res.Resources;
import android.text.TextUtils;

import com.biz.http.HomeLocationCache;
import com.biz.http.LocationCache;
import com.biz.http.ParaAndroidConfig;
import com.biz.http.R;
import com.biz.http.RestMethodEnum;
import com.biz.http.application.HttpApplication;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.MD5;
import com.biz.util.Maps;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 签名
 */
public class Signer {

	/**
	 * Both names are dropped when keys are sorted; KEY is added back after hashing so the
	 * signature appears in the encoded output. Neither field is final, so assigning them changes
	 * which keys are skipped.
	 */
	public static String KEY = "sign";
	public static String Token = "Token";

	private static String join(Iterable<?> iterable, String separator) {
		return iterable == null ? null : join(iterable.iterator(), separator);
	}

	/**
	 * A null iterator gives null, an empty one gives "", and a single null element gives "". With
	 * two or more elements, a null element adds nothing but its separator still does, so [a, null,
	 * c] with "&" gives "a&&c".
	 */
	private static String join(Iterator<?> iterator, String separator) {
		// handle null, zero and one elements before building a buffer
		if (iterator == null) {
			return null;
		}
		if (!iterator.hasNext()) {
			return "";
		}
		Object first = iterator.next();
		if (!iterator.hasNext()) {
			return objectToString(first);
		}
		// two or more elements
		StringBuilder buf = new StringBuilder(256); // Java default is 16,
													// probably too small
		if (first != null) {
			buf.append(first);
		}
		while (iterator.hasNext()) {
			if (separator != null) {
				buf.append(separator);
			}
			Object obj = iterator.next();
			if (obj != null) {
				buf.append(obj);
			}
		}
		return buf.toString();
	}

	public static String objectToString(Object object) {
		return object == null ? "" : object.toString();
	}

	/**
	 * No body is passed, so nothing follows the Token in the hashed string.
	 */
	public static String toSign(long userId, RestMethodEnum methodEnum) {
		return toSign(userId, methodEnum, null);
	}

	/**
	 * # 签名 1.将请求参数按照ABC的顺序排序（sign和Token本身不参与签名） 2.把最终的signStr转换成MD5（32位小写） 3.对签名URL编码
	 */
	public static String toSign(long userId, RestMethodEnum methodEnum,
			Object data) {
		// 1.将请求参数按照字母的顺序排序
		// 转换成Map
		HashMap<String, Object> map = toSign(
				ParaAndroidConfig.getInstance(), false);
		// Only a positive id replaces the reflected "userId" value; zero or negative keeps the
		// config's value.
		if (userId > 0) {
			map.remove("userId");
			map.put("userId", "" + userId);
		}

		if (LocationCache.getInstance().isLocation()) {

			map.put("lat", LocationCache.getInstance().lat());
			map.put("lon", LocationCache.getInstance().lon());

		}

		if (HomeLocationCache.getInstance().isExistCity()) {

			map.put("cityId", HomeLocationCache.getInstance().deliveryCityId());

		}

		if (HomeLocationCache.getInstance().isExistProvince()) {

			map.put("provinceId",
					HomeLocationCache.getInstance().deliveryProvinceId());

		}

		if (HomeLocationCache.getInstance().isLocation()) {

			map.put("addressLat",
					HomeLocationCache.getInstance().deliveryLat());
			map.put("addressLon",
					HomeLocationCache.getInstance().deliveryLon());

		}
		if(HomeLocationCache.getInstance().isExistDepot()) {

			map.put("depotId",
					HomeLocationCache.getInstance().depotId());

		}
		
		if(!TextUtils.isEmpty(LocationCache.getInstance().getAuthToken())){
			map.put("authToken",
					LocationCache.getInstance().getAuthToken());
		}

		Set<String> keySet = map.keySet();
		Iterator<String> iter = keySet.iterator();
		// TreeSet sorts keys in case-sensitive String order, so uppercase sorts before lowercase.
		// For keys {userId, lat, Token, sign} this gives "lat=..&userId=..".
		TreeSet<String> keySet2 = new TreeSet<String>();
		while (iter.hasNext()) {
			String key = iter.next().toString();
			if(KEY.equals(key)||Token.equals(key)){
				continue;
			}
			keySet2.add(key);
		}
		List<String> paramsList = Lists.newArrayList();
		iter = keySet2.iterator();
		String key = null;
		String value = null;
		Object o = null;
		while (iter.hasNext()) {
			key = iter.next().toString();
			o = map.get(key);
			// A null value throws on toString; the catch turns that into "key=" with an empty
			// value.
			try {
				value = o.toString();
				paramsList.add(key + "=" + value);
			} catch (Exception e) {
				paramsList.add(key + "=");
			}

		}
		String urlKey = join(paramsList, "&");
		
		Resources resource = HttpApplication.getAppContext().getResources();
	    boolean isSiner = resource.getBoolean(R.bool.isSiner);
	    // With signing switched off, the sorted raw string is returned with no sign parameter and
	    // no encoding.
	    if(!isSiner){
		    return urlKey; 
	    }
	    
		// 2.把最终的signStr转换成MD5（32位小写）
		if (methodEnum != null
				&& methodEnum == RestMethodEnum.GET) {
			// For GET requests any given body is dropped from the hash.
			data = "";
		}
		if (data == null) {
			data = "";
		}
		// The hashed text is the raw sorted parameters, then the config's Token, then the body,
		// e.g. "a=1&b=2" + token + "{..}". Token is therefore hashed but never sent as a
		// parameter.
		String signStr = urlKey + ParaAndroidConfig.getInstance().Token + data.toString();

		LogUtil.print(KEY+":" + urlKey);

		// The signature takes its alphabetical place among the sorted keys.
		keySet2.add(KEY);
		/**
		 * ** 3.对签名 md5加密 **
		 */
		map.put(KEY, MD5.toMD5(signStr));
		/**
		 * *** 4.对参数URL编码 **
		 */
		paramsList.clear();
		for (String paramKey : keySet2) {

			o = map.get(paramKey);
			if (o != null) {
				try {
					// Values are encoded as UTF-8 form data, where a space becomes "+". The hash
					// was taken over the unencoded values.
					value = URLEncoder.encode(o.toString(), "UTF-8");
					paramsList.add(paramKey + "=" + value);
				} catch (UnsupportedEncodingException e) {
					paramsList.add(paramKey + "=");
				}
			} else {
				paramsList.add(paramKey + "=");
			}
		}

		urlKey = join(paramsList, "&");

		return urlKey;
	}

	/**
	 * 将对象的字段转换成签名参数Map，优先使用getter取值
	 */
	private static HashMap<String, Object> toSign(Object obj,
			boolean isSkipSignIgnoreAttr) {
		// Only fields declared on this class are read, not inherited ones. A class with no
		// declared fields gives null.
		Class<?> cls = obj.getClass();

		HashMap<String, Object> newMap = Maps.newHashMap();
		Field[] fields = null;
		try {
			fields = cls.getDeclaredFields();
			if (fields == null || fields.length == 0) {
				return null;
			}
			Method method = null;
			String methodName = null;
			for (Field field : fields) {
				if (field.isAnnotationPresent(SignIgnore.class)) {
					continue;
				}
				// 如果为false 忽略带SignIgnoreAttr 注解的字段
				if (!isSkipSignIgnoreAttr
						&& field.isAnnotationPresent(SignIgnoreAttr.class)) {
					continue;
				}
				Object attrValue = null;
				String fieldName = field.getName();
				// Names containing "$" are skipped.
				if (fieldName.indexOf("$") > -1) {
					continue;
				}

				// "cityId" becomes "getCityId". getMethod finds only public getters; on any
				// failure the field itself is read after setAccessible.
				fieldName = fieldName.substring(0, 1).toUpperCase()
						+ fieldName.substring(1);
				methodName = "get" + fieldName;
				try {
					method = cls.getMethod(methodName);
					attrValue = method.invoke(obj);
				} catch (Exception e) {
					field.setAccessible(true);
					attrValue = field.get(obj);
				}

				SignProperty signProperty_AnnotationValue = field
						.getAnnotation(SignProperty.class);
				// A SignProperty with a non-empty value replaces the field name as the map key.
				if (signProperty_AnnotationValue == null
						|| TextUtils.isEmpty(signProperty_AnnotationValue
								.value())) {
					newMap.put(field.getName(), attrValue);
				} else {
					newMap.put(signProperty_AnnotationValue.value(), attrValue);
				}

			}
		} catch (java.lang.Exception e) {
			// Any failure outside the per-field getter fallback discards the whole map.
			return null;
		}

		return newMap;
	}

}

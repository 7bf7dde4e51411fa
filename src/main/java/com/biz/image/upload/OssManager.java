package com.biz.image.upload;

import android.content.Context;
import android.text.TextUtils;

import com.biz.http.R;
import com.biz.util.UrlUtils;

/**
 * Where the objects of an image bucket are public: the app's own server serves object "key" of
 * bucket "b" at base_url/b/key.
 */
public class OssManager {
	private final Context context;
	private final String bucket;

	public OssManager(Context context, String bucket) {
		this.context = context;
		this.bucket = bucket;
	}

	public String getPublicURL(String key) {
		String url = UrlUtils.addEndSeparator(context.getString(R.string.base_url));
		if (!TextUtils.isEmpty(bucket)) {
			url += UrlUtils.addEndSeparator(bucket);
		}
		return url + UrlUtils.deleteBeginSeparator(key);
	}
}

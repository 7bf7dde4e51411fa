package com.biz.image.upload;

import android.util.Base64;

import com.biz.http.R;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.application.HttpApplication;
import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import rx.Observable;

/**
 * Puts an image into the bucket through the app's server: a Request to api_upload_image whose body
 * is {"bucket", "name" (the file's name), "image" (its bytes in Base64)}; the reply's data is the
 * object's key, and the Observable gives the object's public URL (OssManager). A refused upload is
 * a TextErrorException with the server's msg.
 */
public class UploadImageUtil {
	public static Observable<String> upload(String path, String bucket) {
		return Observable.fromCallable(() -> {
			File file = new File(path);
			byte[] bytes = new byte[(int) file.length()];
			try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
				in.readFully(bytes);
			}
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		}).flatMap(image -> Request.<ResponseJson<String>>builder()
				.url(R.string.api_upload_image)
				.addBody("bucket", bucket)
				.addBody("name", new File(path).getName())
				.addBody("image", image)
				.restMethod(RestMethodEnum.REST_POST)
				.setToJsonType(new TypeToken<ResponseJson<String>>() {}.getType())
				.requestPI())
				.map(json -> {
					if (!json.isOk()) {
						throw new TextErrorException(json.msg);
					}
					return new OssManager(HttpApplication.getAppContext(), bucket).getPublicURL(json.data);
				});
	}
}

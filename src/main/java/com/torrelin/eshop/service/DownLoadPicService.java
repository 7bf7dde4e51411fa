/*
 * Downloads the welcome-screen image in the background and caches it on the memory card when the
 * service is started with the DownLoadPic action. onStartCommand reads the last saved image
 * version. It then queues a task on the shared one-thread executor, which asks LoginAction for
 * image info using the height and width extras. The first entry is fetched only when it is newer
 * or the cached file is missing, and saveFile writes it as PNG before the version is stored.
 */
package com.torrelin.eshop.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.torrelin.eshop.activity.mobel.entity.WelImgInfo;
import com.torrelin.eshop.net.LoginAction;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownLoadPicService extends Service {

	private static final String TAG = "DownLoadPicService";

	private long welImgVersion;
	private SharedPreferences preferences;

	/**
	 * One worker thread, so downloads from repeated start commands run one after another and never
	 * write the cached file at the same time.
	 */
	public static ExecutorService singleThread = Executors
			.newFixedThreadPool(1);

	private String WEl_BG_PATH = Utils.getMemoryCardPath() + "/welcome/";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		LogUtil.d(TAG, "onCreate");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			preferences = getSharedPreferences("sharedpre_app_info",
					Context.MODE_PRIVATE);
			// Defaults to 0 when nothing was saved yet, so any positive server version triggers a
			// download.
			welImgVersion = preferences.getLong("welImgVersion", 0);
			LogUtil.d(TAG, "welImgVersion ==" + welImgVersion);
			if (action != null
					&& action.equals("com.torrelin.eshop.action.DownLoadPic")) {
				final String height = intent.getStringExtra("height");
				final String width = intent.getStringExtra("width");
				singleThread.execute(new Runnable() {
					@Override
					public void run() {
						ArrayList<WelImgInfo> welImgInfos = LoginAction
								.getWelcomeBg(DownLoadPicService.this, height,
										width);
						long version = 0;
						if (welImgInfos != null && welImgInfos.size() > 0)
							version = welImgInfos.get(0).getVersion();
						if (welImgInfos != null && welImgInfos.size() > 0) {
							String url = welImgInfos.get(0).getImagePath();
							File file = new File(WEl_BG_PATH + "welcomepic.1919");
							// Download rule, e.g. stored 3 and server 5 fetches; stored 5 and
							// server 5 fetches only if the cached file is gone; an empty URL never
							// fetches.
							if (!url.equals("")
									&& (version > welImgVersion
											|| file == null || !file.exists())) {
								try {
									URL imageUrl = new URL(url);
									InputStream is = imageUrl.openStream();
									try {
									Bitmap bitmap = BitmapFactory
											.decodeStream(is);
									if (bitmap != null) {
									saveFile(bitmap, "welcomepic.1919");
									// Committed only after the bitmap decoded and saved, so a
									// failed download keeps the old version and is tried again on
									// the next start.
									preferences.edit()
											.putLong("welImgVersion", version)
											.commit();
									}
									} finally {
										is.close();
									}
								} catch (MalformedURLException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
			}

		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Overwrites the fixed file under WEl_BG_PATH; mkdir creates only the last directory level, so
	 * the memory card path must already exist or FileOutputStream throws.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException,
			FileNotFoundException {
		LogUtil.d(TAG, "saveFile:" + fileName);
		File dirFile = new File(WEl_BG_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File myCaptureFile = new File(WEl_BG_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		try {
			if (bos != null && bm != null) {
				bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
			}
		} finally {
			bos.close();
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.d(TAG, "onDestroy");
		super.onDestroy();
	}

}

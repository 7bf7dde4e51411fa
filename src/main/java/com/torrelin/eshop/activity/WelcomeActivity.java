/*
 * Shows a full-screen splash image, starts a picture download service and a location lookup, then
 * moves on after a tap or 3000 ms. The image is the downloaded file under the welcome folder, or
 * the bundled background when that file is missing or cannot be decoded, scaled to the screen
 * height. Location fixes arrive in MyLocationListener, and the first usable one is stored in the
 * "location_info" preferences. The timer thread and the tap both call jumpToHomeInner, where the
 * synchronized method and the activityFinish flag let only one jump happen. The target is
 * MainActivity, given a message URL when one was passed in, or SplashActivity when the stored
 * version code differs from the app's.
 */
package com.torrelin.eshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torrelin.eshop.R;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ScreenUtils;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends Activity
{
	public static final String TAG = "WelcomeActivity";
	private SharedPreferences saveLocation;
	public String province, locatedCityName, district;
	public double latitude, longitude;// 定位得到的经纬度
	private MyLocationListener myListener;
	private LocationClient mLocationClient;
	private Bitmap bitmap;
	private File mFile;

	public Handler handler = new Handler();
	/**
	 * Volatile because it is set under the lock on one thread and read without the lock by the
	 * timer thread.
	 */
	protected volatile boolean activityFinish = false;
	/**
	 * Reads 0 when the key was never stored, so it differs from any nonzero app version code.
	 */
	private int versionCodeSharedPre = 0;
	private int versionCodeApp = 0;
	private ImageView welcome_img;
	/**
	 * Stays "" unless the launch intent has from="message"; the URL extra may then be null, which
	 * jumpToHomeInner checks.
	 */
	private String messageArgs = "";
	private String WEl_BG_PATH = Utils.getMemoryCardPath() + "/welcome/";
	private Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private Thread splashRunnerThread = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Utils.setLanguage(this, 1);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		welcome_img = (ImageView) findViewById(R.id.welcome_img);
		welcome_img.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				jumpToHomeInner();
			}
		});
		Intent intent = getIntent();
		if (intent != null)
		{
			String from = intent.getStringExtra("from");
			if (from != null && from.equals("message"))
			{
				messageArgs = intent.getStringExtra("URL");
			}
		}
		saveLocation = getSharedPreferences("location_info", MODE_PRIVATE);
		initLocation();
		SharedPreferences sp = getSharedPreferences("sharedpre_app_info", Context.MODE_PRIVATE);
		versionCodeSharedPre = sp.getInt("VersionCode_SharedPre", 0);

		// The download service is started only if it is not already running, with the screen
		// height and width passed as strings.
		if (!Utils.isServiceWork(this, "com.torrelin.eshop.service.DownLoadPicService"))
		{
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int height = dm.heightPixels;
			int width = dm.widthPixels;
			Intent downLoadIntent = new Intent();
			downLoadIntent.putExtra("height", height + "");
			downLoadIntent.putExtra("width", width + "");
			downLoadIntent.setAction("com.torrelin.eshop.action.DownLoadPic");
			downLoadIntent.setPackage(getPackageName());
			startService(downLoadIntent);
		}
		mFile = new File(WEl_BG_PATH + "welcomepic.1919");

		SoftReference<Bitmap> soft_bmp;
		if (mFile != null && mFile.exists())
		{
			soft_bmp = new SoftReference<Bitmap>(BitmapFactory.decodeFile(mFile.getPath()));
			// 图片无法解码时使用默认背景
			if (soft_bmp.get() == null)
			{
				soft_bmp = new SoftReference<Bitmap>(BitmapFactory.decodeResource(getResources(), R.drawable.splash_bg_bmp));
			}
		}
		else
		{
			soft_bmp = new SoftReference<Bitmap>(BitmapFactory.decodeResource(getResources(), R.drawable.splash_bg_bmp));
		}
		bitmap = zoomImg(soft_bmp.get());
		welcome_img.setImageBitmap(bitmap);
		versionCodeApp = Utils.getVersionCode(this);

		// After 3000 ms the splash jumps on, unless a tap already did or the user left. An interrupt
		// still reaches finally and jumps.
		splashRunnerThread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					sleep(3000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (!activityFinish)
					{
						jumpToHomeInner();
					}
				}
			}
		};
		splashRunnerThread.start();
	}

	/**
	 * Scales both axes by screenHeight / height, so the result fills the screen height and keeps
	 * its aspect ratio. For example, a 720x1280 bitmap on a screen 1920 pixels tall gets a scale
	 * of 1.5 and becomes 1080x1920.
	 */
	private Bitmap zoomImg(Bitmap bm)
	{
		int screenHeight = ScreenUtils.getScreenHeight(WelcomeActivity.this);
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		LogUtil.d(TAG, "zoomImg:width=" + width + ";height=" + height);
		// 设置想要的大小
		int newWidth = width;
		int newHeight = screenHeight;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// Copying the height scale onto the width keeps the aspect ratio, so newWidth has no
		// effect on the result.
		scaleWidth = scaleHeight;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return newbm;
	}

	/**
	 * Synchronized because the UI-thread tap and the timer thread can both call it.
	 */
	private synchronized void jumpToHomeInner()
	{
		// Only the first jump goes on, and none once the screen is finishing (e.g. back pressed).
		if (activityFinish || isFinishing())
		{
			return;
		}
		activityFinish = true;
		// A message launch always goes to MainActivity with the URL; Constant records the pending
		// message only for a logged-in user and is cleared otherwise.
		if (messageArgs != null && messageArgs.length() > 0)
		{
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("from", "message");
			intent.putExtra("URL", messageArgs);
			if (UserUtils.getUserIsloginSharedPrefenrese(this))
			{
				Constant.hasMessage = true;
				Constant.messageUrl = messageArgs;
			}
			else
			{
				Constant.hasMessage = false;
				Constant.messageUrl = "";
			}
			startActivity(intent);
		}
		else
		{
			// A differing version code, including the 0 read when none was stored, routes to
			// SplashActivity with the current app version.
			if (versionCodeSharedPre != versionCodeApp)
			{
				Intent intent = new Intent(this, SplashActivity.class);
				intent.putExtra("versionCodeApp", versionCodeApp);
				startActivity(intent);
			}
			else
			{
				startActivity(new Intent(this, MainActivity.class));
			}
		}
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return to it.
		finish();
	}

	private void setLocationOption()
	{
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 1000 ms scan span asks for repeated fixes until the client is stopped.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
	}

	private void initLocation()
	{
		// With no network no client is created, and mLocationClient stays null; onDestroy checks
		// for that.
		if (Utils.netIsConnect(this))
		{
			mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
			myListener = new MyLocationListener();
			setLocationOption();
			mLocationClient.registerLocationListener(myListener); // 注册监听函数

			mLocationClient.start();
		}
	}

	@Override
	protected void onDestroy()
	{
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();// 回收资源
			bitmap = null;
		}
		if (mLocationClient != null)
		{
			mLocationClient.stop();
		}
		System.gc();
		super.onDestroy();
	}

	public class MyLocationListener implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			if (location != null)
			{
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				province = location.getProvince();
				locatedCityName = location.getCity();
				district = location.getDistrict();
				String addrStr = location.getAddrStr();
				if (addrStr != null)
				{
					// Removes the province, city and district from the full address, leaving the
					// remaining part; a part the fix lacks is skipped.
					locatedAddrStr = Utils.removeFirst(Utils.removeFirst(Utils.removeFirst(addrStr, province), locatedCityName), district);
				}
				// A fix with a zero coordinate or no city is ignored, and the client keeps running
				// so the next fix is tried.
				if (latitude == 0 || longitude == 0 || locatedCityName == null)
				{
					return;
				}
				// The first usable fix stops further updates.
				if (mLocationClient != null)
				{
					mLocationClient.stop();
				}
				if (locatedCityName == null)
				{
					LogUtil.d(TAG, "启动时未定位到");
					if (saveLocation.getString("locatedCityName", "").length() == 0)
					{
						SharedPreferences.Editor editor = saveLocation.edit();
						editor.putString("latitude", "116.404");
						editor.putString("longitude", "39.914");
						editor.putString("locatedCityName", "北京");
						editor.commit();
					}
				}
				else
				{
					LogUtil.d(TAG, "启动时定位成功");
					// Coordinates are saved as decimal strings, for example 31.2 becomes "31.2",
					// under the same keys the settings screen reads and writes.
					SharedPreferences.Editor editor = saveLocation.edit();
					editor.putString("latitude", latitude + "");
					editor.putString("longitude", longitude + "");
					editor.putString("locatedCityName", locatedCityName);
					editor.putString("locatedAddrStr", locatedAddrStr);
					editor.commit();
				}
			}
		}
	}

	/**
	 * Starts as "", so a fix without an address string saves an empty remaining address.
	 */
	public String locatedAddrStr = "";
}

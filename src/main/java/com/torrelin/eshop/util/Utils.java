package com.torrelin.eshop.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebSettings;

import com.torrelin.eshop.R;
import com.torrelin.eshop.config.Global;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers of the old version: its server address, network state, cache files, dates, versions and
 * the chat connection.
 */
public class Utils
{
	private static final String TAG = "Utils";

	/** The server address the old version's pages and calls are under (string eshop_base_url). */
	public static String baseUrlGetFromStringXML(Context context)
	{
		return context.getString(R.string.eshop_base_url);
	}

	/** Whether the address is on one of the old version's own hosts: the server address's, app.shop.example, app1.eshop.example or app.eshop.example. */
	public static boolean isAppHost(Context context, String url)
	{
		String host = Uri.parse(url).getHost();
		return Uri.parse(baseUrlGetFromStringXML(context)).getHost().equals(host) || "app.shop.example".equals(host)
				|| "app1.eshop.example".equals(host) || "app.eshop.example".equals(host);
	}

	/** The first occurrence of part, taken as plain text, is removed; a null part leaves text as it is. */
	public static String removeFirst(String text, String part)
	{
		return part == null ? text : text.replaceFirst(Pattern.quote(part), "");
	}

	public static boolean netIsConnect(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getStatusHeight(Context context)
	{
		return ScreenUtils.getStatusHeight(context);
	}

	public static boolean isBlank(String str)
	{
		return str == null || str.trim().length() == 0;
	}

	public static boolean isMobileNO(String mobiles)
	{
		return Pattern.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9]))\\d{8}$", mobiles);
	}

	/** The memory card's root folder. */
	public static String getMemoryCardPath()
	{
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** The folder for photos and other files the app makes, on the memory card; made if missing. */
	public static String getCachePath()
	{
		File dir = new File(getMemoryCardPath() + "/eshop/cache");
		dir.mkdirs();
		return dir.getPath();
	}

	/** The size of the app's caches, as text such as "1.25MB". */
	public static String getCacheFile(Context context)
	{
		long size = folderSize(context.getCacheDir()) + folderSize(new File(getCachePath()));
		if (size < 1024)
		{
			return size + "B";
		}
		if (size < 1024 * 1024)
		{
			return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
		}
		return String.format(Locale.CHINA, "%.2fMB", size / 1024.0 / 1024.0);
	}

	/** Empties the app's caches. */
	public static void deleteFileCache(Context context)
	{
		deleteChildren(context.getCacheDir());
		deleteChildren(new File(getCachePath()));
	}

	public static void deleteFile(File file)
	{
		if (file.isDirectory())
		{
			deleteChildren(file);
		}
		file.delete();
	}

	private static void deleteChildren(File dir)
	{
		File[] files = dir.listFiles();
		if (files != null)
		{
			for (File file : files)
			{
				deleteFile(file);
			}
		}
	}

	private static long folderSize(File file)
	{
		File[] files = file.listFiles();
		if (files == null)
		{
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File child : files)
		{
			size += folderSize(child);
		}
		return size;
	}

	/** Writes the bitmap as a JPEG to the file name in the folder path. */
	public static void saveBitmap(String path, String name, Bitmap bitmap)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(new File(path, name));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/** Uploads the image file to the picture server; returns its address there, or null. */
	public static String uploadFile(Context context, File file)
	{
		try
		{
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			return bitmap == null ? null : new HttpUrlConnectionUtils().uploadImageBackUrl(file.getPath(), bitmap);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/** Milliseconds as "yyyy-MM-dd". */
	public static String getDateToString(long time)
	{
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
	}

	/** "yyyy-MM-dd" (months and days may be one digit) as milliseconds; 0 if it is no date. */
	public static long getStringToDate(String date)
	{
		try
		{
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	/** The WebView's user agent with the app's name and version, which the server's pages read. */
	public static String getUserAgentStr(Context context)
	{
		return WebSettings.getDefaultUserAgent(context) + " " + Global.APP_NAME + "/" + getVersionName(context);
	}

	public static int getVersionCode(Context context)
	{
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context)
	{
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo packageInfo(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	/** Language 1 is simplified Chinese; any other, the phone's own. */
	public static void setLanguage(Context context, int language)
	{
		Configuration config = context.getResources().getConfiguration();
		config.locale = language == 1 ? Locale.SIMPLIFIED_CHINESE : Locale.getDefault();
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	/**
	 * Whether the screen in front is the named activity (a full class name), or one of the named
	 * package's screens.
	 */
	public static boolean isForeground(Context context, String name)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null)
		{
			return false;
		}
		String top = tasks.get(0).topActivity.getClassName();
		return top.equals(name) || tasks.get(0).topActivity.getPackageName().equals(name);
	}

	/** Whether the service with this full class name is running. */
	public static boolean isServiceWork(Context context, String serviceName)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
		if (services != null)
		{
			for (ActivityManager.RunningServiceInfo info : services)
			{
				if (info.service.getClassName().equals(serviceName))
				{
					return true;
				}
			}
		}
		return false;
	}

	/** Connects the customer-service chat with the user's chat token. */
	public static void connect(Context context, String token)
	{
		RongIM.connect(token, new RongIMClient.ConnectCallback()
		{
			@Override
			public void onTokenIncorrect()
			{
				LogUtil.e(TAG, "rong token incorrect");
				Global.setRongConnected(false);
			}

			@Override
			public void onSuccess(String userId)
			{
				LogUtil.d(TAG, "rong connected " + userId);
				Global.setRongConnected(true);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode)
			{
				LogUtil.e(TAG, "rong connect error " + errorCode);
				Global.setRongConnected(false);
			}
		});
	}
}

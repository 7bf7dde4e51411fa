/*
 * Bridges JavaScript running in a WebView to native Android features: app version, loading
 * indicators, location, QR and camera screens, cart storage, login redirection and native
 * payments. Location calls share one MyLocation object, which the Baidu listener, a
 * reverse-geocoding thread and a delayed fallback all write and getMyLocation reads. nativePay
 * picks a payment path from the plugin type string: Alipay runs on a worker thread and reports
 * through mHandler and a broadcast, while WeChat builds a PayReq and sends it through wxapi.
 * Several methods cast mContext to Activity, so the interface must be built with an Activity.
 */
package com.torrelin.eshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.b2c1919.app.ui.home.CaptureActivity;

import com.ab.util.AbDateUtil;
import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torrelin.eshop.activity.AddCardActicity;
import com.torrelin.eshop.activity.LoginActivity;
import com.torrelin.eshop.camera.CameraActivity;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.db.DBGoods;
import com.torrelin.eshop.db.DBManipulater;
import com.torrelin.eshop.event.OperationEvent;
import com.torrelin.eshop.event.ShareEvent;
import com.torrelin.eshop.pay.INativePaySupport;
import com.torrelin.eshop.pay.PayResult;
import com.torrelin.eshop.pay.PaySupportHandler;
import com.torrelin.eshop.pay.alipay.AliPayResult;
import com.torrelin.eshop.pay.alipay.AliPaySupport;
import com.torrelin.eshop.pay.wxpay.WxPaySupport;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ToastUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.webkit.ExtWebKitUtils;
import com.torrelin.eshop.xml.BaiduGeocoderResponseHandler;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface {
	/**
	 * Static, so it is shared by every instance; index() sets it to true and nothing in this class
	 * resets it.
	 */
	public static boolean isIndex = false;

	/**
	 * Plugin type names that nativePay compares case-insensitively with its paymentPluginType
	 * argument.
	 */
	private static final String ALIPAY_MOBILE = "alipayMobilePlugin";
	private static final String TAG = "WebAppInterface";
	private static final String WXPAY_MOBILE = "weixinAppPlugin";

	/**
	 * True only while a LocationClient created by getMyLocation is running, so closeMyLocation
	 * stops a client only after one was started.
	 */
	private boolean locationRequested = false;

	public Context mContext;
	/**
	 * Receives Alipay result messages from nativePay, and getImage posts its activity launches to
	 * it.
	 */
	private Handler mHandler = null;
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener;
	/**
	 * Written by the location listener, the geocoder thread and the delayed fallback without
	 * locking; getMyLocation formats whatever it holds at call time.
	 */
	public MyLocation myLocation = new MyLocation();
	private IWXAPI wxapi;
	public Handler handler = new Handler();

	public WebAppInterface(Context c) {
		mContext = c;
		mHandler = new PaySupportHandler(mContext);
		// Created with a null app id; nativePay registers the real app id just before each
		// sendReq.
		wxapi = WXAPIFactory.createWXAPI(mContext, null);
	}

	@JavascriptInterface
	public int getCurrentVersion() {
		int currentVersion = 0;
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			// 当前版本的版本号
			currentVersion = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Stays 0 when the package lookup throws.
		return currentVersion;
	}

	@JavascriptInterface
	public void showLoading() {
		// Uses the same ShareEvent type as nativeShare; subscribers tell "show" and "close" apart
		// from share JSON by the string.
		EventBus.getDefault().post(new ShareEvent("show"));
	}

	@JavascriptInterface
	public void closeLoading() {
		EventBus.getDefault().post(new ShareEvent("close"));
	}

	@JavascriptInterface
	public void startAddCardActicity() {
		mContext.startActivity(new Intent(mContext, AddCardActicity.class));
	}

	/**
	 * Must run after mLocationClient is assigned and before start(); the 15000 ms scan span asks
	 * for a repeat fix every 15 seconds, and the address flag lets getAddrStr be filled.
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);
		option.setScanSpan(15000);
		mLocationClient.setLocOption(option);
	}

	@JavascriptInterface
	public boolean toast(String toast) {
		Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
		// Always returns true, whatever the text.
		return true;
	}

	@JavascriptInterface
	public String getAppCode() {
		return "1919_a10001";
	}

	@JavascriptInterface
	public String getMyLocation() {
		if (myListener == null) {
			myListener = new MyLocationListenner();
		}

		// The client is created and started once; later calls only read cached values until
		// closeMyLocation sets it back to null.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(mContext);
			mLocationClient.registerLocationListener(myListener);
			setLocationOption();
			mLocationClient.start();
			mLocationClient.requestLocation();
			locationRequested = true;
		}
		if (handler != null) {
			// Runs 4000 ms after this method has already returned, so data copied from
			// Constant.location becomes visible only to a later call.
			handler.postDelayed(new java.lang.Runnable() {

				@Override
				public void run() {

					// A latitude of 0 is taken to mean no fix has been stored yet.
					if (myLocation == null || myLocation.getLatitude() == 0) {
						BDLocation location = Constant.location;
						if (location != null) {
							myLocation.setLocatinType(String.valueOf(location.getLocType()));
							myLocation.setLatitude(location.getLatitude());
							myLocation.setLongitude(location.getLongitude());
							myLocation.setRadius(location.getRadius());
							myLocation.setAddress(location.getAddrStr());
						}
					}
				}

			}, 4000);
		}
		// Result is "latitude,longitude,address,province,city"; with no fix the first two are 0.0,
		// and StringBuilder writes any null text field as the word null.
		return new StringBuilder().append(myLocation.getLatitude()).append(",").append(myLocation.getLongitude())
				.append(",").append(myLocation.getAddress()).append(",").append(myLocation.getProvince()).append(",")
				.append(myLocation.getCity()).toString();
	}

	@JavascriptInterface
	public void closeMyLocation() {
		// Guard keeps stop() from being called on a client that was never started or was already
		// released.
		if (locationRequested) {
			mLocationClient.stop();
			mLocationClient = null;
			locationRequested = false;
		}
	}

	@JavascriptInterface
	public void scanQRCode() {
		// Request code 0; the result reaches the hosting Activity's onActivityResult.
		Intent qrcodeIntent = new Intent(mContext, CaptureActivity.class);

		((Activity) mContext).startActivityForResult(qrcodeIntent, 0);
	}

	@JavascriptInterface
	public void scanQRCode(String args) {
		Intent qrcodeIntent = new Intent(mContext, CaptureActivity.class);
		// The page's argument travels to the scanner as the "args" extra.
		qrcodeIntent.putExtra("args", args);
		((Activity) mContext).startActivityForResult(qrcodeIntent, 0);
	}

	@JavascriptInterface
	public void index() {
		isIndex = true;
	}

	@JavascriptInterface
	public void getImage() {
		// JavaScript interface methods run off the main thread, so the launch is posted to
		// mHandler; the result comes back with request code 1111.
		mHandler.post(new Runnable() {
			public void run() {

				Activity homeActivity = (Activity) mContext;
				Intent imageIntent = new Intent(mContext, CameraActivity.class);
				homeActivity.startActivityForResult(imageIntent, 1111);

			}
		});
	}

	@JavascriptInterface
	public void getImage(final int type) {
		// Starts the same camera screen with the same request code as getImage().
		mHandler.post(new Runnable() {
			public void run() {

				Activity homeActivity = (Activity) mContext;
				Intent imageIntent = new Intent(mContext, CameraActivity.class);
				homeActivity.startActivityForResult(imageIntent, 1111);

			}
		});
	}

	/**
	 * 广播页面选择的配送与支付方式
	 * 
	 * @param parm
	 *            页面传入的方式参数
	 */
	@JavascriptInterface
	public void selDeliverAndPayType(final int parm) {
		LogUtil.d(TAG, "selDeliverAndPayType parm==" + parm);
		// Broadcast receivers read the page's choice from the int extra "parm".
		Intent intent = new Intent("com.torrelin.eshop.broadcast.selDeliverAndPayType");
		intent.putExtra("parm", parm);
		Activity activity = (Activity) mContext;
		activity.sendBroadcast(intent);
	}

	@JavascriptInterface
	public void MyPoiMap() {
	}

	@JavascriptInterface
	public void nativeShare(final String shareJson) {
		LogUtil.d(TAG, "shareJson=" + shareJson);
		// Forwards the page's share JSON unchanged for a subscriber to parse.
		EventBus.getDefault().post(new ShareEvent(shareJson));
	}

	/**
	 * 购物车添加商品
	 */
	@JavascriptInterface
	public void addCart(long productid, String title, String img, double price, int num, long time, String sn,
			String path, double marketPrice) {
		LogUtil.e(TAG, "js add cart = productid =" + productid + "#title =" + title + "#img =" + img + "#price ="
				+ price + "#num =" + num + "#time =" + time + "#sn =" + sn + "#path =" + path + "#marketPrice ="
				+ marketPrice);
		// Without a stored login the item is not saved: session and stored cookies are cleared,
		// both login flags are set to false, and the login screen opens.
		if (!UserUtils.getUserIsloginSharedPrefenrese(mContext)) { // 用户没有登录成功
			ExtWebKitUtils.clearSessionCookies();// 清除webview的会话cookie
			UserUtils.clearUserCookieslSharedPrefenrese(mContext);// 清除cookie
			UserUtils.setUserIsloginSharedPrefenrese(mContext, false);
			MyApplication.isLogin = false;
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		} else { // 用户已经登录
			// The timestamp is formatted as "yyyy-MM-dd HH:mm:ss", and the row is stored under the
			// user name kept in local preferences.
			new DBManipulater(mContext).insertDBCart(new DBGoods(productid, sn, title, img, price, path, AbDateUtil
					.getStringByFormat(time, "yyyy-MM-dd HH:mm:ss"), marketPrice, 1), UserUtils
					.getUserNameFromLocalSharedPrefenrese(mContext));
			ToastUtil.showShort(mContext, "添加成功");

			// Tells subscribers the cart changed after a successful insert.
			EventBus.getDefault().post(new OperationEvent(true, true));

		}
	}

	@JavascriptInterface
	public void nativePay(String paymentPluginType, final String extraParamsStr, String paymentSn) {
		LogUtil.d("nativePay", "nativePay: payment paymentPluginType: " + paymentPluginType);
		LogUtil.d("nativePay", "nativePay: payment extraParamsStr: " + extraParamsStr);
		LogUtil.d("nativePay", "nativePay: payment paymentSn: " + paymentSn);
		if (ALIPAY_MOBILE.equalsIgnoreCase(paymentPluginType)) {
			INativePaySupport aliPlugin = new AliPaySupport();
			aliPlugin.setPayParam(extraParamsStr);
			// The order number is read from the parameters before the thread starts, so the worker
			// and the broadcast both use it.
			final String sn = aliPlugin.getPaySn();
			// PayTask.pay blocks until the payment screen finishes, so it runs on a new thread
			// instead of the bridge thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					PayTask payTask = new PayTask((Activity) mContext);
					String result = payTask.pay(extraParamsStr);

					LogUtil.d("AliPay", "AliPay: result: " + result);

					// Message what 0 carries the converted PayResult with its order number to
					// PaySupportHandler.
					Message msg = new Message();
					msg.what = 0;
					PayResult pr = new AliPayResult(result).toPayResult();
					pr.setSn(sn);
					msg.obj = pr;
					mHandler.sendMessage(msg);
					// Pay Result Handler
					Activity activity = (Activity) mContext;
					// Every broadcast carries alipay_sn and alipay_res; the URL extra pointing at
					// the order's checkstand page is added only when the result code is
					// RES_SUCCESS.
					Intent intent = new Intent("com.torrelin.eshop.broadcast.BROADCAST_ALIPAY_RES");
					intent.putExtra("alipay_sn", sn);
					if (pr.getResultCode() == PayResult.RES_SUCCESS) {
						intent.putExtra("alipay_res", pr.getResultCode());

						String url = "/member/order/checkstand.jhtml?sn=" + sn + "&paymentPluginId=" + "alipayMobilePlugin"
								+ "";
						intent.putExtra("URL", "http://app.shop.example/b2c" + url);

					} else {
						intent.putExtra("alipay_res", pr.getResultCode());
					}
					activity.sendBroadcast(intent);
				}
			}).start();
		}

		else if (WXPAY_MOBILE.equalsIgnoreCase(paymentPluginType)) {
			INativePaySupport wxPlugin = new WxPaySupport();
			wxPlugin.setPayParam(extraParamsStr);
			// optString yields an empty string for any missing key, so a partial JSON still builds
			// a request; malformed JSON is only logged.
			PayReq req = null;
			try {
				req = new PayReq();
				JSONObject jsonObject = new JSONObject(extraParamsStr);
				req.appId = jsonObject.optString("appid");
				req.partnerId = jsonObject.optString("partnerid");
				req.prepayId = jsonObject.optString("prepayid");
				req.nonceStr = jsonObject.optString("noncestr");
				req.timeStamp = jsonObject.optString("timestamp");
				req.packageValue = jsonObject.optString("package");
				req.sign = jsonObject.optString("sign");
				// extData carries the payment serial so it comes back with the WeChat response.
				req.extData = paymentSn;
				if (checkWxSupported()) {
					EventBus.getDefault().post(new ShareEvent("close"));
					// The app id is kept in Constant and registered before sendReq, since the API
					// object was created without one.
					Constant.WXPAYAPP_ID = req.appId;
					wxapi.registerApp(req.appId);
					Toast.makeText(mContext, "前往微信支付", Toast.LENGTH_SHORT).show();
					wxapi.sendReq(req);
				} else {
					// When WeChat is missing or too old, only a failure toast is shown and no
					// request is sent.
					PayResult pr = new PayResult();
					pr.setResultCode(PayResult.RES_LOCAL_ERROR);
					pr.setExtraMessage("微信未安装或版本过低");
					Toast.makeText(mContext, "支付失败：微信未安装或版本过低", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		else {
			// Any other plugin type only produces a toast naming it.
			Toast.makeText(mContext, "不支持的支付插件：" + paymentPluginType, Toast.LENGTH_SHORT).show();
		}
	}

	private boolean checkWxSupported() {
		// Both checks must pass: WeChat installed and its reported API level at least 0x22000001.
		return wxapi.isWXAppInstalled() && (wxapi.getWXAppSupportAPI() >= 0x22000001);
	}

	/**
	 * Registered by getMyLocation; each Baidu fix is filtered before it overwrites the shared
	 * location.
	 */
	class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {

			if (location == null) {
				return;
			} else {
				LogUtil.i("location Type is {" + location.getLocType() + "}");
				// A fix is taken when its type is 61 or its radius is not larger than the stored
				// one, then type 65 is dropped; for example, stored radius 40 rejects 100 but
				// accepts 30.
				if (61 == location.getLocType() || !(location.getRadius() > myLocation.getRadius())) {
					if (location.getLocType() != 65) {
						myLocation.setLocatinType(String.valueOf(location.getLocType()));
						myLocation.setLatitude(location.getLatitude());
						myLocation.setLongitude(location.getLongitude());
						myLocation.setRadius(location.getRadius());
						myLocation.setAddress(location.getAddrStr());
						// 没有地址或为GPS定位时，通过百度逆地理编码补全地址
						if (Utils.isBlank(location.getAddrStr()) || 61 == location.getLocType()) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									InputStream in = null;
									try {
										LogUtil.i("GPS {" + "Latitude=" + location.getLatitude() + "Longitude="
												+ location.getLongitude() + "} request BaiduGeoCoder");
										HttpGet request = new HttpGet(
												"http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location="
														+ location.getLatitude() + "," + location.getLongitude()
														+ "&output=xml");
										HttpResponse response = com.torrelin.eshop.net.HttpUrlClient.newHttpClient().execute(request);
										BaiduGeocoderResponseHandler handler = new BaiduGeocoderResponseHandler();
										SAXParserFactory factory = SAXParserFactory.newInstance();
										// External entities are turned off before parsing the XML
										// response with the SAX handler.
										factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
										factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
										in = response.getEntity().getContent();
										factory.newSAXParser()
												.parse(in, handler);
										// Geocoder fields overwrite the address from the fix; on
										// any exception they stay as set from the fix and the
										// error is logged.
										myLocation.setAddress(handler.getFormatedAddr());
										myLocation.setProvince(handler.getFormateprovince());
										myLocation.setCity(handler.getFormatecity());
										myLocation.setDistract(handler.getFormatedistract());
										LogUtil.i("BaiduGeoCoder result for GPS {location Type=" + handler.getStatus()
												+ ",address=" + handler.getFormatedAddr() + ",province="
												+ handler.getFormateprovince() + ",City="
												+ handler.getFormatecity() + ",Distract="
												+ handler.getFormatedistract() + "}");
									} catch (Exception e) {
										LogUtil.e("BaiduGeoCoder error location{" + location.getLatitude() + ","
												+ location.getLongitude() + "}" + e);
									} finally {
										// The response stream is closed whether parsing succeeded
										// or failed; a close error is ignored.
										if (in != null) {
											try {
												in.close();
											} catch (IOException ignored) {
											}
										}
									}
								}
							}).start();
						} else {
							LogUtil.i("wifi {" + "Latitude=" + location.getLatitude() + "Longitude="
									+ location.getLongitude() + "}");
							// With an address present, province, city and district come straight
							// from the fix without a network call.
							myLocation.setProvince(location.getProvince());
							myLocation.setCity(location.getCity());
							myLocation.setDistract(location.getDistrict());
							LogUtil.i("BaiduGeoCoder result for wifi {location Type=" + location.getLocType()
									+ "+address=" + location.getAddrStr() + ",province=" + myLocation.getProvince()
									+ ",City=" + myLocation.getCity() + ",Distract=" + location.getDistrict() + "}");
						}
					}
				}
			}
		}
	}
}

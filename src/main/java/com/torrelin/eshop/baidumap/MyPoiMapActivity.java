/*
 * Lets the user pick a point on a Baidu map and hand back its address and coordinates. onCreate
 * wires up the map, the reverse geocoder and the buttons, then posts getMyLocation.
 * MyLocationListenner stores an accepted fix in posLocation, stops the client and copies the fix
 * into subLocation and myLocation. Panning the map or dragging the marker reverse-geocodes the new
 * point into subLocation. The sure1 button sends subLocation, either as the activity result or as
 * a broadcast, depending on the launching intent's "name" extra.
 */
package com.torrelin.eshop.baidumap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torrelin.eshop.MyLocation;
import com.torrelin.eshop.R;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.xml.BaiduGeocoderResponseHandler;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * setPaddingRelative, used in the map-move handler, needs API 17, and this annotation suppresses
 * the lint check for it.
 */
@SuppressLint("NewApi")
public class MyPoiMapActivity extends BaseActivity {

	MapView mMapView = null;
	private BaiduMap mBaiduMap;
	private GeoCoder mSearch = null; // 搜索模块
	/**
	 * myLocation receives only the address, latitude and longitude of each accepted fix.
	 */
	public MyLocation myLocation=new MyLocation();
	/**
	 * posLocation holds the latest fix accepted by the location listener; its radius is the bar a
	 * later fix must meet.
	 */
	public MyLocation posLocation=new MyLocation();
	/**
	 * subLocation is the point the user is currently choosing, and it is what sure1 sends; the
	 * location listener, the reverse geocoder and the background address lookup all write into it.
	 */
	public MyLocation subLocation=new MyLocation();
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener;
	/**
	 * Created during construction on the main thread, so every Runnable posted to it runs on the
	 * UI thread, including results coming from the address-lookup thread.
	 */
	public Handler mHandler=new Handler();
	private RelativeLayout mapContent;
	private ImageView markerImage;
	private Button sure1;
	private FrameLayout init;
	/**
	 * True from getMyLocation until closeMyLocation stops the client; positionBut checks it so it
	 * doesn't restart a request that is still running.
	 */
	private boolean locationRequested=false;
	private boolean firstLocationRequested=true;
	/**
	 * Request code for MyPoiActivity, matched again in onActivityResult.
	 */
	public static final int MAP_SEARCH = 1113;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map);
		
		mapContent = (RelativeLayout) findViewById(R.id.mapContent);
		markerImage = (ImageView) findViewById(R.id.markerImage);
		init = (FrameLayout) findViewById(R.id.init);
		// 初始化地图
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); 
		
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
				
			}

			// Only reverse lookups are handled. A null or failed result leaves the bubble and
			// subLocation as they were, so the previous pick stays in place.
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					infoWindow(result.getLocation().latitude,result.getLocation().longitude, result.getAddress());
					subLocation.setAddress(result.getAddress());
					subLocation.setLatitude(result.getLocation().latitude);
					subLocation.setLongitude(result.getLocation().longitude);
					subLocation.setCity(result.getAddressDetail().city);
					subLocation.setDistract(result.getAddressDetail().district);
					subLocation.setProvince(result.getAddressDetail().province);
				}
			}
		});
		
		// Posted rather than called directly, so location starts only after onCreate has returned
		// and the views are laid out.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				getMyLocation();
			}
		});
		findViewById(R.id.searchText).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MyPoiMapActivity.this, MyPoiActivity.class);
				// The city is passed to scope the search; before the first fix arrives it may
				// still be null.
				if (posLocation!=null) {
					intent.putExtra("city", posLocation.getCity());
				}

				startActivityForResult(intent, MAP_SEARCH);
			}
		});
		
		
		findViewById(R.id.backBut1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		sure1 = (Button) findViewById(R.id.sure1);
		// Hidden until nowLocation shows it, so the user can confirm only after the map has been
		// centred on some point.
		sure1.setVisibility(View.GONE);
		sure1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!Utils.netIsConnect(MyPoiMapActivity.this)) {
					Toast.makeText(MyPoiMapActivity.this, "请检查网络连接！", Toast.LENGTH_LONG).show();
				}else {
					// subLocation, whose values are sent, must have a province, city or district.
					// finish() runs whether or not this check passes.
					if (subLocation!=null&&(subLocation.getProvince() != null || subLocation.getCity() != null||subLocation.getDistract()!=null)) {
						
						// A "name" of "change_address" or "userSet" returns the location to the
						// caller; any other name, or none, goes out as a broadcast. Every branch
						// builds the array in the order address, latitude, longitude, province,
						// city, district, and receivers read it by position.
						if (getIntent()!=null&&getIntent().getStringExtra("name")!=null&&(getIntent().getStringExtra("name").equals("change_address")||getIntent().getStringExtra("name").equals("userSet"))) {
							Intent intent = getIntent();
							Bundle bundle = new Bundle();
							CharSequence[] names = new CharSequence[] { subLocation.getAddress(), subLocation.getLatitude() + "",
									subLocation.getLongitude() + "", subLocation.getProvince(), subLocation.getCity(),subLocation.getDistract()};
							bundle.putCharSequenceArray("location", names);
							intent.putExtras(bundle);
							// The launching intent itself is reused as the result data.
							setResult(RESULT_OK, intent);
						} else if(getIntent()!=null&&getIntent().getStringExtra("name")!=null&&getIntent().getStringExtra("name").equals("fastservice")){
							Intent intent = new Intent("com.torrelin.eshop.broadcast.TOFASTSERVICE");
							Bundle bundle = new Bundle();
							CharSequence[] names = new CharSequence[] { subLocation.getAddress(), subLocation.getLatitude() + "",
									subLocation.getLongitude() + "", subLocation.getProvince(), subLocation.getCity(),subLocation.getDistract()};
							bundle.putCharSequenceArray("location", names);
							intent.putExtras(bundle);
							sendBroadcast(intent);
						}
						
						else{
							Intent intent = new Intent("com.torrelin.eshop.broadcast.TOFASTSERVICE");
							Bundle bundle = new Bundle();
							CharSequence[] names = new CharSequence[] { subLocation.getAddress(), subLocation.getLatitude() + "",
									subLocation.getLongitude() + "", subLocation.getProvince(), subLocation.getCity(),subLocation.getDistract()};
							bundle.putCharSequenceArray("location", names);
							intent.putExtras(bundle);
							sendBroadcast(intent);
						}
						
					} else {
						Toast.makeText(MyPoiMapActivity.this, "地址信息获取不全", Toast.LENGTH_LONG).show();
					}
					finish();
				}
				

			}
		});
		
		findViewById(R.id.positionBut).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no request running, a new one is started and the overlays are cleared. The
				// map is then recentred right away on whatever posLocation already holds, and the
				// new fix arrives later through the listener.
				if (!locationRequested) {
					getMyLocation();
					if (mBaiduMap != null)
						mBaiduMap.clear();
				}
				nowLocation(posLocation.getLatitude(), posLocation.getLongitude(),
						posLocation.getAddress());
			}
		});

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus status) {
				if (mBaiduMap != null)
					mBaiduMap.clear();
				View re = findViewById(R.id.relativeLayout1);
				int height = mapContent.getHeight();
				markerImage.setPaddingRelative(0, 0, 0,
						height / 2 - re.getHeight() + 15);
				markerImage.setVisibility(View.VISIBLE);
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				// The new centre is the midpoint of the visible bounds. For example, a northeast
				// latitude of 40.0 and a southwest latitude of 39.8 give (0.2/2) + 39.8 = 39.9;
				// longitude is worked out the same way.
				LatLngBounds bound = status.bound;
				double x1 = bound.northeast.latitude;
				double y1 = bound.northeast.longitude;
				double x2 = bound.southwest.latitude;
				double y2 = bound.southwest.longitude;
				
				LatLng point = new LatLng(((x1 - x2) / 2) + x2, ((y1 - y2) / 2)
						+ y2);

				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.position72);
				OverlayOptions option = new MarkerOptions().position(point)
						.icon(bitmap).draggable(true);
				// A draggable marker is placed at the centre with a loading bubble. The reverse
				// geocode answers asynchronously through the listener, which replaces the bubble
				// and fills subLocation.
				Marker marker = (Marker) mBaiduMap.addOverlay(option);
				
				
				infoWindow(marker.getPosition().latitude, marker
						.getPosition().longitude, "正在加载中...");
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(marker.getPosition()));
				
				// Only the target is set, so the current zoom level is kept.
				MapStatus mMapStatus = new MapStatus.Builder().target(
						point).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);

				// The real marker is now drawn, so the fixed pin is hidden again.
				markerImage.setVisibility(View.GONE);
			}

			@Override
			public void onMapStatusChange(MapStatus status) {
			}
		});

		mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
			@Override
			public void onMarkerDrag(Marker marker) {

			}

			@Override
			public void onMarkerDragEnd(Marker marker) {
				// The dropped position is shown as loading and reverse-geocoded; the listener then
				// updates the bubble and subLocation.
				infoWindow(marker.getPosition().latitude, marker
						.getPosition().longitude, "正在加载中...");
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(marker.getPosition()));
			}

			@Override
			public void onMarkerDragStart(Marker marker) {
				// The bubble is hidden while dragging, since its text no longer matches the
				// marker.
				closeInfoWindow();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==MAP_SEARCH&&resultCode==RESULT_OK) {
			// MyPoiActivity returns "latLng" as "lat,lng": "39.9,116.4" splits into 39.9 and
			// 116.4. The map is recentred there, and the reverse geocode then fills subLocation.
			String[] str=data.getExtras().getString("latLng").split(",");
			nowLocation(Double.parseDouble(str[0]), Double.parseDouble(str[1]), "正在加载中...");
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(new LatLng(Double.parseDouble(str[0]), Double.parseDouble(str[1]))));
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Each resource is released only if it was created, and the MapView is destroyed last,
		// after the client and geocoder that feed it.
		super.onDestroy();
		// 退出时销毁定位
		if (mLocationClient != null)
			mLocationClient.stop();
		if (mSearch != null)
			mSearch.destroy();
		if (mBaiduMap != null)
			mBaiduMap.setMyLocationEnabled(false);
		if (mMapView != null)
			mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView has to be told about resume and pause so it can manage its rendering.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * The listener and client are created once and reused; each call restarts the client and asks
	 * for a fix. The listener calls closeMyLocation after accepting a fix.
	 */
	public void getMyLocation() {
		// 定位初始化
		if (myListener == null)
			myListener = new MyLocationListenner();
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(getApplicationContext());
			mLocationClient.registerLocationListener(myListener);
			// 设置定位参数
			setLocationOption();
		}
		mLocationClient.start();
		mLocationClient.requestLocation();
		locationRequested = true;
	}

	/**
	 * Stopping only when a request is running avoids calling stop on a client that doesn't exist
	 * yet.
	 */
	public void closeMyLocation() {
		if (locationRequested) {
			mLocationClient.stop();
			locationRequested = false;
		}
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setOpenGps(true);// 打开gps
		// Fixes come back as bd09ll latitude and longitude, which the markers and reverse geocoder
		// here use directly.
		option.setCoorType("bd09ll");// 设置坐标类型
		// Asks the location SDK to include an address, which onReceiveLocation prefers over the
		// HTTP lookup.
		option.setIsNeedAddress(true);
		option.setScanSpan(900);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 定位SDK监听函数
	 */
	class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(final BDLocation location) {
			if (location == null) {
				return;
			}
			LogUtil.i("location Type is {" + location.getLocType() + "}");
			// Unless it is a GPS fix, ignore locations less accurate than the stored one
			if (61 == location.getLocType() || !(location.getRadius() > posLocation.getRadius())) {
				// A type-65 fix passes the filter but changes nothing, and the client is not
				// stopped.
				if (location.getLocType() != 65) {
					posLocation.setLocatinType(String.valueOf(location
							.getLocType()));
					posLocation.setLatitude(location.getLatitude());
					posLocation.setLongitude(location.getLongitude());
					posLocation.setRadius(location.getRadius());
					posLocation.setAddress(location.getAddrStr());
					// The SDK's province, city and district are used only when it supplied an
					// address and the type isn't 61; otherwise an HTTP reverse geocode fills them
					// in.
					if (!Utils.isBlank(location.getAddrStr()) && 61 != location.getLocType()) {
						// Use the address delivered by the location SDK
						LogUtil.i("wifi {Latitude="+location.getLatitude()+"Longitude="+location.getLongitude()+"}");
						posLocation.setProvince(location.getProvince());
						posLocation.setCity(location.getCity());
						posLocation.setDistract(location.getDistrict());
						LogUtil.i("BaiduGeoCoder result for wifi {location Type="+location.getLocType()+"+address="+location.getAddrStr()+",province=" + location.getProvince()+ ",City=" + location.getCity()
							+ ",Distract=" + location.getDistrict()+"}");
						
					} else {
						// The address is filled on a background thread, so the copies into
						// subLocation below take whatever posLocation holds at that moment.
						// Geocoder results that arrive later are applied on the UI thread, and
						// reach subLocation too while it still holds this fix.
						new Thread(new Runnable(){

							@Override
							public void run() {
								// Use the Baidu map to geo
								try {
									LogUtil.i("GPS {Latitude="+location.getLatitude()+"Longitude="+location.getLongitude()+"} request BaiduGeoCoder");
									// Asks the Baidu geocoder web service for an XML reverse
									// geocode of the fix's coordinates.
									HttpGet request = new HttpGet(
											"http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location="
											+ location.getLatitude() + ","
											+ location.getLongitude()
											+ "&output=xml");
									HttpResponse response = com.torrelin.eshop.net.HttpUrlClient.newHttpClient().execute(request);
									java.io.InputStream content = response.getEntity().getContent();
									try {
									final BaiduGeocoderResponseHandler handler = new BaiduGeocoderResponseHandler();
									SAXParserFactory spf = SAXParserFactory.newInstance();
									// External general and parameter entities are turned off, so
									// the parser never fetches entities referenced in the
									// response.
									spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
									spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
									SAXParser parser = spf.newSAXParser();
									parser.parse(content,
											handler);
									// These setters run on the UI thread.
									mHandler.post(new Runnable() {

										@Override
										public void run() {
											posLocation.setAddress(handler.getFormatedAddr());
											posLocation.setProvince(handler.getFormateprovince());
											posLocation.setCity(handler.getFormatecity());
											posLocation.setDistract(handler.getFormatedistract());
											// The coordinates are compared exactly, so subLocation
											// is overwritten only if the user hasn't picked
											// another point since this fix was copied in.
											if (subLocation.getLatitude() == location.getLatitude() && subLocation.getLongitude() == location.getLongitude()) {
												subLocation.setAddress(handler.getFormatedAddr());
												subLocation.setProvince(handler.getFormateprovince());
												subLocation.setCity(handler.getFormatecity());
												subLocation.setDistract(handler.getFormatedistract());
											}
										}
									});
									
									LogUtil.i("BaiduGeoCoder result for GPS {location Type=" + handler.getStatus()+",address="+handler.getFormatedAddr()+ ",province=" + handler.getFormateprovince()+ ",City=" + handler.getFormatecity()
											+ ",Distract=" + handler.getFormatedistract()+"}");
									} finally {
										// The stream is closed whether parsing succeeds or fails.
										// Any exception, network errors included, is only logged,
										// so posLocation keeps the address the SDK gave, which may
										// be blank.
										content.close();
									}
								} catch (Exception e) {
									LogUtil.e("BaiduGeoCoder error location{"+location.getLatitude()+","+location.getLongitude()+"}" + e);
								}
							}
						}).start();
					}
					// The client is stopped after the first accepted fix, so each request yields
					// one update.
					closeMyLocation();
					// The map is centred on the fix only while firstLocationRequested is set; it
					// starts out true.
					if (firstLocationRequested) {
						if (mMapView != null) {
							nowLocation(posLocation.getLatitude(), posLocation.getLongitude(),
									posLocation.getAddress());
						}
					}
					
					// Copying the fix into subLocation means confirming without moving the map
					// sends the user's own location.
					subLocation.setAddress(posLocation.getAddress());
					subLocation.setLatitude(posLocation.getLatitude());
					subLocation.setLongitude(posLocation.getLongitude());
					subLocation.setProvince(posLocation.getProvince());
					subLocation.setCity(posLocation.getCity());
					subLocation.setDistract(posLocation.getDistract());
					
					myLocation.setAddress(posLocation.getAddress());
					myLocation.setLatitude(posLocation.getLatitude());
					myLocation.setLongitude(posLocation.getLongitude());
					
				}
			} 
		}

	}

	/**
	 * The bubble is a Button styled as a callout, anchored 80 px above the point (the −80 offset),
	 * and shown with showInfoWindow.
	 */
	public void infoWindow(double latitude, double longitude, String name){
		Button button = new Button(getApplicationContext());
		button.setMaxWidth(400);
		button.setMaxHeight(200);
		button.setTextColor(Color.RED);
		button.setText(name);
		button.setTextSize(12);
		button.setBackgroundResource(R.drawable.tanchu);// 气泡背景
		// 构造InfoWindow
		LatLng pt = new LatLng(latitude, longitude);
		InfoWindow mInfoWindow = new InfoWindow(button, pt, -80);
		// 显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);
	}
	
	
	public void closeInfoWindow() {
		mBaiduMap.hideInfoWindow();
	}
	
	/**
	 * Resets the map to a single marker and bubble at the given point, centred at zoom 16. It also
	 * hides the init overlay and shows sure1. Any exception is printed and the activity finishes,
	 * so a failure never leaves a half-built map on screen.
	 */
	public void nowLocation(double latitude,double longitude,String name) {
		try {
			// sure1 is hidden first so it stays hidden if any later step throws.
			sure1.setVisibility(View.GONE);
			if (mBaiduMap != null)
				mBaiduMap.clear();
			LatLng point = new LatLng(latitude, longitude);

			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.position72);
			OverlayOptions option = new MarkerOptions().position(point)
					.icon(bitmap).draggable(true);
			mBaiduMap.addOverlay(option);
			infoWindow(latitude,longitude,name);
			MapStatus mMapStatus = new MapStatus.Builder().target(
					point).zoom(16).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
			init.setVisibility(View.GONE);
			sure1.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Only calls the superclass; the map and location client are released in onDestroy instead.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}
}

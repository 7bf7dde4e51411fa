/*
 * Shows a Baidu map, gets one location fix, centres the map on it at zoom 15, then asks the server
 * for up to pageSize nearby stores and places a marker for each one; each marker carries its
 * NearStore in a Bundle. Tapping a marker opens an info window above it with the store's name and
 * address and a button that opens the dialer. A keyword search sends the coordinates from the last
 * fix, puts the results in nearStoreList and lists them in a drop-down popup. Picking a row clears
 * the map, adds one marker for that store and moves the map to it. The latitude and longitude
 * fields link the location callback to the search button, so a search made before any fix sends
 * "0.0" for both.
 */
package com.torrelin.eshop.baidumap;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.squareup.okhttp.Request;
import com.torrelin.eshop.R;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.bean.NearStore;
import com.torrelin.eshop.bean.NearStoreData;
import com.torrelin.eshop.bean.NearStoreSearchData;
import com.torrelin.eshop.net.OkHttpClientManager;
import com.torrelin.eshop.net.RequestAPI;
import com.torrelin.eshop.util.DrawableHelper;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ToastUtil;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearStoreActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "NearStoreActivity";
	// 定位相关
	private LocationClient mLocationClient;
	/**
	 * Created on demand in initLocation and registered with the client only when the client is
	 * first created, so calling initLocation again does not register a second listener.
	 */
	private MyLocationListener myListener;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ImageView back_btn;
	private TextView startserch;

	/** 自定义提示框 */
	private PopupWindow popupWindow;
	private EditText serch_nearstore_et;
	/**
	 * Starts empty and is replaced by each successful nearby or search response; showPopDown
	 * builds its rows from whatever list this holds at that moment.
	 */
	protected List<NearStore> nearStoreList = new ArrayList<NearStore>();
	/**
	 * Rows for the popup, rebuilt on every showPopDown; the keys "title" and "text" feed
	 * android.R.id.text1 and text2.
	 */
	protected ArrayList<Map<String, Object>> mData;
	protected SimpleAdapter adapter;
	/**
	 * Sent to the server as the string "100" and caps how many nearby stores come back.
	 */
	private int pageSize = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The map is fetched before initLocation runs because the location callback moves
		// mBaiduMap and adds overlays to it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map_nearstore); 
		mMapView = (MapView) findViewById(R.id.mapview_nearstore);
		mBaiduMap = mMapView.getMap();
		// 普通地图
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// This only logs; returning false leaves the tap to the map's own handling.
		mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
			
			@Override
			public boolean onMyLocationClick() {
				LogUtil.d(TAG, "setOnMyLocationClickListener");
				return false;
			}
		});
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		startserch = (TextView) findViewById(R.id.startserch);
		startserch.setOnClickListener(this);
		// initLocation comes last so every view the callbacks touch is already assigned.
		serch_nearstore_et = (EditText) findViewById(R.id.serch_nearstore_et);
		// 定位初始化
		initLocation();
	}

	/**
	 * Arguments go longitude first, then latitude, in the order RequestAPI.queryNearStoreList
	 * takes them.
	 */
	private void initNearStoreData(String longitude, String latitude) {
		//只要100条
		RequestAPI.queryNearStoreList(NearStoreActivity.this, longitude, latitude, pageSize  +"", new OkHttpClientManager.ResultCallback<NearStoreData>() {
			@Override
			public void onError(Request request, Exception e) {
				LogUtil.e(e.toString());
			}

			@Override
			public void onBefore(Request request) {
				// The loading dialog opens when the request starts and onAfter closes it, so it
				// closes whether the request succeeds or fails.
				showLoading("查询中...");
			}

			@Override
			public void onAfter() {
				closeLoading();
			}

			@Override
			public void onResponse(NearStoreData response) {
				LogUtil.e(TAG, response == null ? "NULL" : response.toString());
				// A null response or any code other than "success" returns early, so nearStoreList
				// and the markers already on the map stay as they were.
				if (response == null || response.getCode() == null
						|| !response.getCode().equals("success"))
					return;

				nearStoreList = response.getData().getContent();

				for (int i = 0; i < nearStoreList.size(); i++) {
					final NearStore nearStore = nearStoreList.get(i);
					double nearStoreLongitude = nearStore.getLongitude();
					double nearStoreLatitude = nearStore.getLatitude();

					// LatLng takes latitude first, which is the reverse of the order the request
					// was sent in.
					LatLng point = new LatLng(nearStoreLatitude,
							nearStoreLongitude);
					// 构建Marker图标
					BitmapDescriptor bitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.map_store);
					// 构建MarkerOption，用于在地图上添加Marker
					OverlayOptions option = new MarkerOptions().position(point)
							.icon(bitmap);
					// 在地图上添加Marker，并显示
					mBaiduMap.addOverlay(option);

					// 添加覆盖物
					Marker marker = (Marker) (mBaiduMap.addOverlay(option));
					// The store goes into the marker under the key "nearStore", and the click
					// listeners below read it back under that key.
					Bundle bundle = new Bundle();
					bundle.putSerializable("nearStore", nearStore);
					marker.setExtraInfo(bundle);
				}

				// Set once after the loop. It replaces any earlier marker listener, so one handler
				// serves every marker on the map.
				mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						// A marker with no extra info gets no window, but the tap is still
						// consumed because the method returns true.
						if (marker.getExtraInfo() != null) {
							NearStore nearStore = (NearStore) marker
									.getExtraInfo().get("nearStore");
							View baidumap_infowindow = LayoutInflater.from(
									NearStoreActivity.this).inflate(
									R.layout.baidumap_infowindow, null);
							TextView infowindow_store_name = (TextView) baidumap_infowindow
									.findViewById(R.id.infowindow_store_name);
							TextView infowindow_store_loc = (TextView) baidumap_infowindow
									.findViewById(R.id.infowindow_store_loc);
							ImageView infowindow_store_phone = (ImageView) baidumap_infowindow
									.findViewById(R.id.infowindow_store_phone);
							infowindow_store_name
							.setText(nearStore.getMcuName());
							infowindow_store_loc.setText(nearStore
									.getAddress());
							infowindow_store_phone
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Uri uri = Uri.parse("tel:4000000000");  
								            Intent intent = new Intent();
								            intent.setAction(Intent.ACTION_DIAL);  
								            intent.setData(uri);  
								            startActivity(intent);  						
										}
									});

							// The marker's map position becomes screen pixels, is moved 100 px up
							// and is converted back. A marker drawn at (540, 900) gets its window
							// anchored at (540, 800), so the window sits above the icon instead of
							// over it.
							LatLng ll = marker.getPosition();
							Point p = mBaiduMap.getProjection().toScreenLocation(
									ll);
							LogUtil.e(TAG, "--!" + p.x + " , " + p.y);
							p.y -= 100;
							ll = mBaiduMap.getProjection().fromScreenLocation(p);
							InfoWindow mInfoWindow = new InfoWindow(
									baidumap_infowindow, ll, 0);
							mBaiduMap.showInfoWindow(mInfoWindow);
						}
						// Returning true consumes the tap, so the map's default marker handling
						// does not run after the info window.
						return true;
					};
				});
			}
		});
	}

	/**
	 * 设置相关参数
	 * 
	 */
	private void setLocationOption() {
		// These options apply on each start of mLocationClient, because initLocation calls this
		// before start.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置高精度定位模式
		option.setIsNeedAddress(true);

		option.setAddrType("all"); //返回的定位结果包含地址信息  
		option.setCoorType("bd09ll"); //返回的定位结果是百度经纬度,默认值gcj02  
		// The 1000 ms scan span would repeat fixes, but onReceiveLocation stops the client after
		// its first non-null fix, so in practice each start yields one usable fix.
		option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms  
		option.setIsNeedLocationDescribe(true);//返回的定位结果包含位置语义化信息  
		option.setIsNeedLocationPoiList(true);//返回的定位结果包含POI信息  

		mLocationClient.setLocOption(option);

	}

	/**
	 * Returns silently with no network connection, so the map keeps its default view, no stores
	 * load, and searches later send "0.0" coordinates.
	 */
	private void initLocation() {
		// 判断网络是否连接
		if (!Utils.netIsConnect(this))
			return;

		if (myListener == null)
			myListener = new MyLocationListener();
		if (mLocationClient == null) {
			// 声明LocationClient类
			mLocationClient = new LocationClient(getApplicationContext());
			// 注册监听函数
			mLocationClient.registerLocationListener(myListener);
		}

		setLocationOption();
		// 开启定位
		mLocationClient.start();

	}

	/**
	 * Location updates stop first, then the location layer is turned off, and the map view is
	 * destroyed before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (mLocationClient != null)
			mLocationClient.stop();
		// 关闭定位图层
		if (mBaiduMap != null) 
			mBaiduMap.setMyLocationEnabled(false);		
		if (mMapView != null)
			mMapView.onDestroy();
		
		super.onDestroy();
	}

	// 定位监听
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored and the client is not stopped, so it keeps scanning every 1000
			// ms until it gets a real one.
			if (location == null)
				return;
				// Written to the activity fields so that onClick can send them with a keyword
				// search.
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				String province = location.getProvince();
				String city = location.getCity();
				String district = location.getDistrict();
				String addrStr = location.getLocationDescribe();

				LogUtil.d(TAG, "latitude=" + latitude);
				LogUtil.d(TAG, "longitude=" + longitude);
				LogUtil.d(TAG, "district=" + district);
				LogUtil.d(TAG, "addrStr=" + addrStr);
								
				// Stopping here turns the periodic scan into a single lookup; initLocation would
				// have to run again to get a new position.
				if (mLocationClient != null)
					mLocationClient.stop();
				// A coordinate of exactly 0 counts as a failed fix: the user sees a toast and the
				// map is not moved. The fields still hold the 0 values, so a later search sends
				// them.
				if (latitude == 0 || longitude == 0) {
					ToastUtil.showShort(NearStoreActivity.this, "定位失败");
					 closeLoading();
					return;
				}
				
				// 移动地图
				LatLng cenpt = new LatLng(latitude, longitude);
				//定义地图状态
				MapStatus mMapStatus = new MapStatus.Builder()
				    .target(cenpt)
				    .zoom(15)
				    .build();
				
				//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				
				//改变地图状态
				mBaiduMap.setMapStatus(mMapStatusUpdate);
				//附近门店
				initNearStoreData(longitude +"", latitude + "");
				
				// 开启定位图层
				mBaiduMap.setMyLocationEnabled(true);
				// 构造定位数据
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(0)
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				// 设置定位数据
				mBaiduMap.setMyLocationData(locData);

			 // Also reached on the success path, which ensures any open loading dialog closes once
			 // the map has moved.
			 closeLoading();
		}

	}
	
	// 纬度
	public double latitude = 0;
	// 经度
	public double longitude = 0;

	@Override
	public void onClick(View v) {
		// Only the search and back views use this activity as their click listener.
		switch (v.getId()) {
		case R.id.startserch:
			Editable key = serch_nearstore_et.getText();
			// A key of only whitespace, such as "  ", trims to length 0 and shows a prompt without
			// sending a request.
			if(null == key || key.toString().trim().length() <= 0){
				ToastUtil.showShort(NearStoreActivity.this, "请输入查询信息");
				return;
			}
			
			// Sends whatever coordinates the last fix stored; these concatenate to strings such as
			// "0.0" when no fix has arrived.
			queryStoreDataByKey(longitude + "", latitude+"", key.toString()); 
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	/**
	 * The request gets the same loading-dialog handling as initNearStoreData, but a successful
	 * result opens a popup list and does not draw markers.
	 */
	private void queryStoreDataByKey(String longitude, String latitude,
			String key) {
		RequestAPI.queryStoreListByKey(NearStoreActivity.this, longitude, latitude, key, new OkHttpClientManager.ResultCallback<NearStoreSearchData>() {
						

				@Override
				public void onError(Request request, Exception e) {
					LogUtil.e(e.toString());
				}

				@Override
				public void onBefore(Request request) {
					showLoading("查询中...");
				}

				@Override
				public void onAfter() {
					closeLoading();
				}

				@Override
				public void onResponse(NearStoreSearchData response) {
					LogUtil.e(TAG, response == null ? "NULL" : response.toString());
					if (response == null || response.getCode() == null
							|| !response.getCode().equals("success"))
						return;

					// Replaces the list shared with showPopDown. Markers already on the map are
					// unaffected because each one keeps its own store in its Bundle.
					nearStoreList = response.getData();
					// A null or empty result shows a toast, and no popup opens.
					if(nearStoreList == null || nearStoreList.size() <= 0){
						ToastUtil.showShort(NearStoreActivity.this, "查询不到对应门店");
						return;
					}

					// The popup is anchored under the search bar's layout.
					showPopDown(findViewById(R.id.serch_nearstore_layout));
				}
			});
	}

	/**
	 * 自定义提示框
	 * 
	 * @param parent
	 */
	private void showPopDown(View parent) {
		// Any exception while building or showing the popup is printed, and no popup appears.
		try {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.nearstore_list, null);
			// A new popup is built on each search; the field always refers to the latest one so
			// the row click can dismiss it.
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(0);
			final ListView nearstore_listview = (ListView) contentView.findViewById(R.id.nearstore_listview);
			mData = new ArrayList<Map<String, Object>>();
			// Captured so that the row handler uses this list even if a later response replaces
			// nearStoreList while the popup is open.
			final List<NearStore> popupStores = nearStoreList;
					  for (int i = 0; i < nearStoreList.size(); i++) {
					   Map<String, Object> item = new HashMap<String, Object>();
					   item.put("title",
							   nearStoreList.get(i).getMcuName());
					   item.put("text",
							   nearStoreList.get(i).getAddress());
					   mData.add(item);
					  }
			 adapter = new SimpleAdapter(this, mData,
					  R.layout.baidu_map_search_area, new String[] { "title",
					    "text" }, new int[] { android.R.id.text1,
					    android.R.id.text2 });
			
				// With more than 4 results the list height is fixed at four 55 dp rows and the
				// rest scroll. With 4 or fewer results the list keeps its layout height.
				if(null != mData && mData.size() > 4){
					ViewGroup.LayoutParams params = nearstore_listview.getLayoutParams();
					params.height = DrawableHelper.dip2px(this, 55) * 4;
					nearstore_listview.setLayoutParams(params);
				}
					 
			 nearstore_listview.setAdapter(adapter);
			nearstore_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							
							// The popup closes before the map changes, so the chosen store's
							// marker is not hidden behind it.
							if(popupWindow != null && popupWindow.isShowing()){
								popupWindow.dismiss();
							}
							
							// Removes the nearby-store markers and any earlier search marker, so
							// only the chosen store is left on the map.
							mBaiduMap.clear();
							// The position indexes the list the popup rows were built from.
							final NearStore nearStore = popupStores.get(position);
							double nearStoreLongitude = nearStore.getLongitude();
							double nearStoreLatitude = nearStore.getLatitude();

							LatLng point = new LatLng(nearStoreLatitude,
									nearStoreLongitude);
							// 构建Marker图标
							BitmapDescriptor bitmap = BitmapDescriptorFactory
									.fromResource(R.drawable.map_store);
							// 构建MarkerOption，用于在地图上添加Marker
							OverlayOptions option = new MarkerOptions().position(
									point).icon(bitmap);
							// 在地图上添加Marker，并显示
							
							// 添加覆盖物
							Marker marker = (Marker) (mBaiduMap.addOverlay(option));
							// Stored under the same "nearStore" key that the listener set below
							// reads back.
							Bundle bundle = new Bundle();
							bundle.putSerializable("nearStore", nearStore);
							marker.setExtraInfo(bundle);
							
							//移动到当前门店
							// 移动地图
							LatLng cenpt = new LatLng(nearStoreLatitude, nearStoreLongitude);
							//定义地图状态
							MapStatus mMapStatus = new MapStatus.Builder()
							    .target(cenpt)
							    .zoom(15)
							    .build();
							
							//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
							MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
							
							//改变地图状态
							mBaiduMap.setMapStatus(mMapStatusUpdate);
							
							// Replaces the listener from initNearStoreData, so later marker taps
							// use this handler, which builds the same info window.
							mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
								@Override
								public boolean onMarkerClick(Marker marker) {
										NearStore nearStore = (NearStore) marker
												.getExtraInfo().get("nearStore");
										View baidumap_infowindow = LayoutInflater.from(
												NearStoreActivity.this).inflate(
												R.layout.baidumap_infowindow, null);
										TextView infowindow_store_name = (TextView) baidumap_infowindow
												.findViewById(R.id.infowindow_store_name);
										TextView infowindow_store_loc = (TextView) baidumap_infowindow
												.findViewById(R.id.infowindow_store_loc);
										ImageView infowindow_store_phone = (ImageView) baidumap_infowindow
												.findViewById(R.id.infowindow_store_phone);
										infowindow_store_name
										.setText(nearStore.getMcuName());
										infowindow_store_loc.setText(nearStore
												.getAddress());
										infowindow_store_phone
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														Uri uri = Uri.parse("tel:4000000000");  
											            Intent intent = new Intent();
											            intent.setAction(Intent.ACTION_DIAL);  
											            intent.setData(uri);  
											            startActivity(intent);  						
													}
												});

										LatLng ll = marker.getPosition();
										Point p = mBaiduMap.getProjection().toScreenLocation(
												ll);
										LogUtil.e(TAG, "--!" + p.x + " , " + p.y);
										// The same 100 px upward shift as the nearby-store window,
										// so the window appears above the icon.
										p.y -= 100;
										ll = mBaiduMap.getProjection().fromScreenLocation(p);
										InfoWindow mInfoWindow = new InfoWindow(
												baidumap_infowindow, ll, 0);
										mBaiduMap.showInfoWindow(mInfoWindow);
									
									return true;
								}
							});
						}
					});
			// Giving the popup a background and making it focusable lets a tap outside it or the
			// back key dismiss it.
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setFocusable(true);
			if (popupWindow != null && !popupWindow.isShowing()) {
				// Drops below the search layout, shifted 40 px to the right and not shifted down.
				popupWindow.showAsDropDown(parent, 40, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

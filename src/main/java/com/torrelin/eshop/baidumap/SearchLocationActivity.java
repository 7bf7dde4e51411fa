/*
 * Lets the user pick an address from three sources and returns it to the caller as a "latLng"
 * extra: a comma-joined string of latitude, longitude, place text, province, city and district.
 * Past picks are kept in a SharedPreferences string set and shown as a history list. Typing runs
 * Baidu suggestion search, and tapping a suggestion starts a reverse geocode whose callback builds
 * the result. Tapping the location bar starts Baidu location, and its listener builds the result
 * from the device position. These callbacks share the suggestion arrays, poiInfo, flag and the
 * history collections, so a reverse-geocode result is only used while poiInfo still holds the
 * tapped suggestion.
 */
package com.torrelin.eshop.baidumap;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.torrelin.eshop.R;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.Utils;
import com.b2c1919.app.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchLocationActivity extends BaseActivity {
	protected static final String TAG = "SearchLocationActivity";
	private ListView listview_search,  history_listview;
	private EditText edittext_search;
	// poi对象
	private SuggestionResult.SuggestionInfo poiInfo;
	/**
	 * Filled by the suggestion callback in the same order as mData, so a row position selects its
	 * suggestion.
	 */
	private SuggestionResult.SuggestionInfo[] poiInfos;
	private LinearLayout hint_layout;

	// 搜索模块
	private GeoCoder mSearch;
	private SimpleAdapter adapter, adapterHistory;
	private SuggestionSearch mSuggestionSearch;
	/**
	 * Rows of the suggestion list; each map has a "title" and a "text" key, bound to text1 and
	 * text2 by the adapter.
	 */
	List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	List<Map<String, String>> mDataHistory = new ArrayList<Map<String, String>>();
	/**
	 * Raw stored strings in the same iteration order as mDataHistory, so a history row position
	 * selects the string to return.
	 */
	List<String> locationaddrList = new ArrayList<String>();
	private String[] mListTitle;
	private String[] mListStr;
	/**
	 * Set when a suggestion is tapped; the next text change then queries with an empty city, and
	 * the flag is cleared again.
	 */
	private boolean flag = false;
	private View loading;
	private Set<String> locationHistory = new HashSet<String>();
	private SharedPreferences sp;
	/**
	 * Set when a new address equals an existing history row; while it is true, no entry is added
	 * to the saved set.
	 */
	protected boolean exitAddress = false;
	private Button clear_locationaddr_btn;
	
	private MarqueeTextView loaction_address_tv;
	private LinearLayout loaction_address_layout;
	// 定位相关
	private LocationClient mLocationClient;
	private MyLocationListener myListener;
	protected String latLng;
	/**
	 * From the "city" intent extra; a null city makes every suggestion query use an empty city.
	 */
	private String city;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		city = getIntent().getStringExtra("city");
		LogUtil.d(TAG, "city=" + city);
		setContentView(R.layout.activity_map_search);
		
		loaction_address_layout = (LinearLayout) findViewById(R.id.loaction_address_layout);
		loaction_address_tv = (MarqueeTextView) findViewById(R.id.loaction_address_tv);
		// Only shows the loading view and starts location; the result is delivered later to
		// MyLocationListener.
		loaction_address_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoading("定位中...");
				initLocation();
			}
		});
		
		listview_search = (ListView) findViewById(R.id.listview_search);
		listview_search.setVisibility(View.GONE);
		
		hint_layout = (LinearLayout) findViewById(R.id.hint_layout); 
		hint_layout.setVisibility(View.VISIBLE);
		sp = getSharedPreferences("SearchLocationHistory", MODE_PRIVATE);
		// Copied because the set returned by getStringSet must not be modified in place.
		locationHistory = new HashSet<String>(sp.getStringSet("searchlocation", new HashSet<String>()));
		history_listview = (ListView) findViewById(R.id.history_listview);
		clear_locationaddr_btn = (Button) findViewById(R.id.clear_locationaddr_btn);
		clear_locationaddr_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(locationHistory != null) {
					locationHistory.clear();
					sp.edit().putStringSet("searchlocation", locationHistory).commit();
					hint_layout.setVisibility(View.GONE);
					clear_locationaddr_btn.setVisibility(View.GONE);
				}
			}
		});
		if(locationHistory != null && locationHistory.size() > 0) {
			Iterator<String> iterator = locationHistory.iterator(); 
			while (iterator.hasNext()) {
				String locationaddr = iterator.next();
				locationaddrList.add(locationaddr);
				// The limit -1 keeps trailing empty fields, so an entry with an empty district
				// still has six parts; e.g. "30.1,120.2,Park,P,C," gives title "Park" and text
				// "PC".
				String[] locationaddrParams = locationaddr.split(",", -1);
				String locationaddr1 = locationaddrParams[2];
				String locationaddr2 = new StringBuilder().append(locationaddrParams[3]).append(locationaddrParams[4]).append(locationaddrParams[5]).toString();
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("title", locationaddr1);
				map.put("text", locationaddr2);
				mDataHistory.add(map);
			}
		} 
		if(mDataHistory != null && mDataHistory.size() > 0) {
			hint_layout.setVisibility(View.VISIBLE);
			history_listview.setVisibility(View.VISIBLE);
			clear_locationaddr_btn.setVisibility(View.VISIBLE);
		} else {
			hint_layout.setVisibility(View.GONE);
			clear_locationaddr_btn.setVisibility(View.GONE);
		}
		
		adapterHistory = new SimpleAdapter(this, mDataHistory, R.layout.baidu_map_search_area, new String[]{"title","text"}, new int[]{android.R.id.text1,android.R.id.text2});
		history_listview.setAdapter(adapterHistory);
		history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				view.setBackgroundResource(R.color.sel_address_list_huise);
				Intent i = getIntent();
				Bundle bundle = new Bundle();
				// Returns the stored string unchanged, so the caller receives the same six-field
				// format that was saved.
				String latLng = locationaddrList.get(position);
				LogUtil.d(TAG, "setOnItemClickListener latLng=" + latLng);
				bundle.putSerializable("latLng", latLng);
				locationHistory.add(latLng);
				i.putExtras(bundle);
				setResult(RESULT_OK, i);
				finish();
			}
		});
		
		loading = findViewById(R.id.loading);
		// 初始化地址搜索模块，注册搜索事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
					@Override
					public void onGetGeoCodeResult(GeoCodeResult arg0) {
					}

					// On a null or failed result nothing happens and the screen stays open.
					@Override
					public void onGetReverseGeoCodeResult(
							ReverseGeoCodeResult result) {
						// 获取反向地理编码结果   
						if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {		
						} else {
							Intent i = getIntent();
							Bundle bundle = new Bundle();
							String province = result.getAddressDetail().province;
							String city = result.getAddressDetail().city;
							String district = result.getAddressDetail().district;
							// Typing after a tap sets poiInfo to null, so a reverse-geocode result
							// that arrives late is dropped here.
							if (poiInfo == null) {
								return;
							}
							String key = poiInfo.key;
							double latitude = poiInfo.pt.latitude;
							double longitude = poiInfo.pt.longitude;
							if(key!= null) {
								// The stripped text is only used as a check that the key says more
								// than province, city and district; the result still stores the
								// full key.
								String address = key.replaceFirst(province, "")
												.replaceFirst(city, "")
												.replaceFirst(district, "");
								if(address != null && address.length() > 0) {
									latLng = new StringBuilder().append(latitude).append(",")
													.append(longitude)
													.append(",")
													.append(key).append(",")
													.append(result.getAddressDetail().province).append(",")
													.append(result.getAddressDetail().city).append(",")
													.append(result.getAddressDetail().district).toString();
									// Built as key plus the three region parts, which is the same
									// shape as a history row's title plus text, so the loop below
									// can detect a duplicate.
									String newAddress = new StringBuilder().append(key).append(result.getAddressDetail().province)
											.append(result.getAddressDetail().city)
											.append(result.getAddressDetail().district).toString();
									bundle.putSerializable("latLng", latLng);
									for (int i2 = 0; i2 < mDataHistory.size(); i2++) {
										Map<String, String> map = mDataHistory.get(i2);
										String str = new StringBuilder().append(map.get("title")).append(map.get("text")).toString();
										if(newAddress!= null && str != null && str.equals(newAddress)) {
											exitAddress = true;
										}
									}
									// If an equal row exists, the result is still returned but the
									// saved set is not changed.
									if(!exitAddress) {
										locationHistory.add(latLng);
										sp.edit().putStringSet("searchlocation", locationHistory).commit();
									}
									i.putExtras(bundle);
									setResult(RESULT_OK, i);
									finish();
								} else {
									// Duration 1 is Toast.LENGTH_LONG; the screen stays open so
									// the user can type a fuller address.
									Toast.makeText(SearchLocationActivity.this, "请输入具体地址", 1).show();
								}
							}
						}
					}

				});
		
		// 初始化建议搜索模块，注册建议搜索事件监听
		mSuggestionSearch = SuggestionSearch.newInstance();
		OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
			public void onGetSuggestionResult(SuggestionResult res) {
				if (res == null || res.getAllSuggestions() == null) {
					return;
				}
				List<SuggestionResult.SuggestionInfo> list = res.getAllSuggestions();
				// Suggestions without coordinates are removed, and i steps back so the element
				// that shifts into slot i is checked too. E.g. [a, b(no pt), c]: b is removed at
				// i=1, then c is checked at i=1. After this, list indices match the arrays built
				// below.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).pt == null) {
						list.remove(i);
						i--;
					}
				}
				// 记录一下ListView数据
				mListTitle = new String[list.size()];
				mListStr = new String[list.size()];
				poiInfos = new SuggestionResult.SuggestionInfo[list.size()];
				mData = new ArrayList<Map<String, String>>();

				// 设置一下ListView数据并显示
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).pt != null) {
						mListTitle[i] = list.get(i).key;
						String city = list.get(i).city;
						String distnct = list.get(i).district;
						// The subtitle is city followed by district, whichever of them is present,
						// or an empty string if neither is.
						if (city != null && distnct != null) {
							mListStr[i] = new StringBuilder().append(city).append(distnct).toString();
						} else if (city != null) {
							mListStr[i] = city;
						} else if (distnct != null) {
							mListStr[i] = distnct;
						} else {
							mListStr[i] = "";
						}
						poiInfos[i] = list.get(i);
						
						Map<String, String> item = new HashMap<String, String>();   
						item.put("title", mListTitle[i]);
						item.put("text", mListStr[i]);
						mData.add(item);
					}
				}
				// A new adapter is set for each result, and the loading view shown by
				// afterTextChanged is hidden here.
				adapter = new SimpleAdapter(SearchLocationActivity.this,mData, R.layout.baidu_map_search_area, new String[]{"title","text"}, new int[]{android.R.id.text1,android.R.id.text2});
				listview_search.setAdapter(adapter);
				loading.setVisibility(View.GONE);
				listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						flag = true;
						poiInfo = poiInfos[position];
						// 发起反向地理编码检索
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(new LatLng(poiInfo.pt.latitude,
										poiInfo.pt.longitude)));
					}
				});
			}
		};
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);
		
		edittext_search = (EditText) findViewById(R.id.edittext_search);
        edittext_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            	// Without a network nothing is requested and the views stay as they were.
            	if(!Utils.netIsConnect(SearchLocationActivity.this)) {
            		Toast.makeText(SearchLocationActivity.this, "请检查网络连接！", 1).show();
            	}  else {
            		// Empty or blank text hides the loading view and leaves the current lists as
            		// they are.
            		if (s == null || s.toString().trim().length()<=0) {
            			loading.setVisibility(View.GONE);
            			return;
					}
            	// Because of the early return above, the else branch runs whenever flag is set or
            	// city is null, and it searches with an empty city.
            	if(!flag && city != null)  {
            		mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                			.keyword(s.toString()).city(city));
            		// Clearing poiInfo means a pending reverse geocode from an earlier tap will be
            		// ignored.
            		poiInfo = null;
            	} else if(s != null && s.toString().trim().length() > 0) {
					mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                			.keyword(s.toString()).city(""));
					poiInfo = null;
				}
            	listview_search.setVisibility(View.VISIBLE);
            	hint_layout.setVisibility(View.GONE);
            	clear_locationaddr_btn.setVisibility(View.GONE);
                flag = false;
                // Old results are removed and the loading view is shown until the suggestion
                // callback sets a new adapter.
                listview_search.setAdapter(null);
                loading.setVisibility(View.VISIBLE);
            	}
            }
        });
        
        // Closes the screen without calling setResult.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 百度定位监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// On a null location, latLng is cleared and the label shows a failure message.
			if (location == null) {
				latLng = "";
				loaction_address_tv.setText("定位失败");
			}
			else {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				String province = location.getProvince();
        		String city = location.getCity();
        		String district = location.getDistrict();
        		
        		// The location description is preferred, with a leading "在" removed; if it is
        		// blank, the full address string is used instead.
        		String addrStr = location.getLocationDescribe();
				if(addrStr != null && addrStr.trim().length() > 0) {
					if(addrStr != null && addrStr.startsWith("在")) {
						addrStr = addrStr.replaceFirst("在", "");
					}
				} else {
					addrStr = location.getAddrStr();
				}
				// A zero coordinate or a missing city counts as a failure. The client is not
				// stopped here, so the one-second scan delivers another fix.
				if(latitude == 0 || longitude == 0 || city == null) {
					loaction_address_tv.setText("定位失败");
				} else {
					// Stopped because the scan span makes the client report every second until
					// stop is called.
					if(mLocationClient != null) {
						mLocationClient.stop();
					}
					loaction_address_tv.setText(addrStr);
					
					// Removes the first match of province, city and district from the address.
					// E.g. "PCDRoad 5" with P, C and D gives "Road 5", which is stored as the
					// place field.
					String address = addrStr.replaceFirst(province, "")
	                                .replaceFirst(city, "")
	                                .replaceFirst(district, "");
					if(address != null && address.trim().length() > 0) {
						latLng = new StringBuilder().append(latitude).append(",")
		                        .append(longitude)
		                        .append(",")
		                        .append(address).append(",")
		                        .append(province).append(",")
		                        .append(city).append(",")
		                        .append(district).toString();
			        } else {
			        	latLng = "";
			        }
					if(latLng != null && latLng.length() > 0) {
						Intent i = getIntent();
						Bundle bundle = new Bundle();
						// Same shape as a history row's title plus text, used for the duplicate
						// check below.
						String newAddress = new StringBuilder().append(address)
								.append(province)
								.append(city)
								.append(district).toString();
						bundle.putSerializable("latLng", latLng);
						for (int i2 = 0; i2 < mDataHistory.size(); i2++) {
							Map<String, String> map = mDataHistory.get(i2);
							String str = new StringBuilder().append(map.get("title")).append(map.get("text")).toString();
							if(newAddress!= null && str != null && str.equals(newAddress)) {
								exitAddress = true;
							}
						}
						if(!exitAddress) {
							locationHistory.add(latLng);
							sp.edit().putStringSet("searchlocation", locationHistory).commit();
						}
						i.putExtras(bundle);
						setResult(RESULT_OK, i);
						finish();
					} else {
		        		// Duration 0 is Toast.LENGTH_SHORT; the screen stays open and the client
		        		// has already been stopped.
		        		Toast.makeText(SearchLocationActivity.this, "定位地址不详细！", 0).show();
		        	}
				}
				// Runs for both a failed fix and a successful one; after a successful pick, finish
				// has already been requested.
				closeLoading();
			}
		}
	};
	// 定位相关
	/**
	 * 设置定位参数
	 */

	private void setLocationOption() {
		// GPS on, high-accuracy mode, and bd09ll coordinates so the values match the Baidu LatLng
		// used by search. It also requests the address fields and location description that
		// MyLocationListener reads. A scan span of 1000 ms makes the client report every second
		// until it is stopped.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//是否使用GPS  
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式  
		option.setIsNeedAddress(true);//反编译获取地址信息  
		option.setAddrType("all");//返回的定位结果包含地址信息  
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms  
		option.setIsNeedLocationDescribe(true);//返回的定位结果包含位置语义化信息
		option.setIsNeedLocationPoiList(true);
		mLocationClient.setLocOption(option);
	}
	/**
	 * The listener and client are created once and reused on later taps, but the options are
	 * applied again before each start.
	 */
	private void initLocation() {
		// Without a network nothing starts, and the loading view shown by the caller is closed.
		if(Utils.netIsConnect(SearchLocationActivity.this)) {
      //定位初始化  
		if (myListener == null) {
				myListener = new MyLocationListener();
		}
		if(mLocationClient == null) {
			mLocationClient = new LocationClient(getApplicationContext());
			mLocationClient.registerLocationListener(myListener); // 注册监听函数
		}
		
		setLocationOption();
		mLocationClient.start();
		} else {
			closeLoading();
			Toast.makeText(SearchLocationActivity.this, "请检查网络连接！", 1).show();
		}
	}
	
	/**
	 * The location client is stopped and both search objects are destroyed before super.onDestroy,
	 * so no callback keeps working on this activity afterwards.
	 */
	@Override
	protected void onDestroy() {
		if(mLocationClient != null) {
			mLocationClient.stop();
		}
		if(mSearch != null) {
			mSearch.destroy();
		}
		if(mSuggestionSearch != null) {
			mSuggestionSearch.destroy();
		}
		super.onDestroy();
	}
}

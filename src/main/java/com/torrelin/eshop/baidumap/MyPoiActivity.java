/*
 * Lets the user search for a place by keyword and returns the chosen location to the calling
 * activity. Each edit to the search box requests Baidu suggestions, limited to the "city" extra
 * when one was given. Suggestions without coordinates are dropped, and the rest are listed as
 * title and area text. Picking a row, or pressing the confirm button, which falls back to the
 * first suggestion, starts a reverse geocode and stores the place in latLng. When the geocode
 * succeeds, the province is appended, the string is returned as the "latLng" extra with RESULT_OK,
 * and the activity finishes.
 */
package com.torrelin.eshop.baidumap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPoiActivity extends BaseActivity {

	private ListView listView1;
	/**
	 * Rebuilt for each suggestion result and used as the SimpleAdapter's data.
	 */
	List<Map<String,String>> mData = new ArrayList<Map<String,String>>();
	private String city;
	private GeoCoder mSearch;
	private SuggestionSearch mSuggestionSearch;
	
	protected static final String TAG = "MyPoiActivity";
	/**
	 * Holds "latitude,longitude,key,city,district". The reverse geocode handler returns it only
	 * when it is non-empty.
	 */
	protected String latLng;
	private String[] mListStr;
	private String[] mListTitle;
	private SimpleAdapter adapter;
	private EditText editText;
	private SuggestionResult.SuggestionInfo poiInfo;
	/**
	 * Indexed like the list rows, so a clicked position selects its own suggestion.
	 */
	private SuggestionResult.SuggestionInfo[] poiInfos;
	private View loading;
	/**
	 * Set by a row click. The next search after that is sent with an empty city instead of the
	 * given one, and then the flag is reset.
	 */
	private boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		city = getIntent().getStringExtra("city");
		LogUtil.d(TAG, "city=" + city);
		setContentView(R.layout.baidu_map_search);
		listView1 = (ListView) findViewById(R.id.listView1);
		loading = findViewById(R.id.loading);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// Ignores failed or empty replies, so the activity stays open and no result is
				// set.
				if(result!=null && (result.error==SearchResult.ERRORNO.NO_ERROR)){
					if (latLng!=null && latLng.length()>0) {
						Intent i = getIntent();
						Bundle bundle = new Bundle();
			        	// Appends the province. For example, "31.2,121.4,Park,CityA,DistrictA"
			        	// becomes "31.2,121.4,Park,CityA,DistrictA,ProvinceA".
			        	bundle.putSerializable("latLng",latLng+","+result.getAddressDetail().province);
			        	i.putExtras(bundle);
						setResult(Activity.RESULT_OK, i);
						MyPoiActivity.this.finish();
					}
				}
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {
			}
		});
		mSuggestionSearch = SuggestionSearch.newInstance();
		OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
			public void onGetSuggestionResult(SuggestionResult res) {
				// A null reply or suggestion list leaves the old list and the loading view as they
				// are.
				if (res == null || res.getAllSuggestions() == null) {
					return;
				}
				List<SuggestionResult.SuggestionInfo> list = res.getAllSuggestions();
				//过滤掉经纬度为空的那些poi点
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).pt == null) {
						list.remove(i);
						i--;
					}
				}
				// Arrays are sized after filtering, so every index 0..size-1 is filled and lines
				// up with the adapter rows.
				mListTitle = new String[list.size()];
				mListStr = new String[list.size()];
				poiInfos = new SuggestionResult.SuggestionInfo[list.size()];
				mData = new ArrayList<Map<String,String>>();
				for(int i=0;i < list.size();i++){
					if (list.get(i).pt != null) {
						
						mListTitle[i] = list.get(i).key;
						String city = list.get(i).city;
						String district = list.get(i).district;
						// Joins city and district with no separator. If only one of them is
						// present, that one is used, and if neither is, an empty string is used.
						if(city != null && district != null){
							mListStr[i] = city+district;
						}else if(city != null){
							mListStr[i] = city;
						}else if(district != null){
							mListStr[i] = district;
						}else{
							mListStr[i] = "";
						}
						poiInfos[i] = list.get(i);
						Map<String,String> data = new HashMap<String, String>();
						data.put("title", mListTitle[i]);
						data.put("text", mListStr[i]);
						mData.add(data);
					}
				}
				
				// Maps the "title" key to text1 and the "text" key to text2 of the row layout.
				adapter = new SimpleAdapter(MyPoiActivity.this,mData, R.layout.baidu_map_search_area, 
						new String[] {"title","text" }, 
						new int[] { android.R.id.text1, android.R.id.text2 });
				listView1.setAdapter(adapter);
				loading.setVisibility(View.GONE);
				listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view,
							int position, long id) {
						// The reverse geocode reply handler reads latLng, which is set right after
						// the request here.
						flag = true;
						poiInfo = poiInfos[position];
						//封装成为一个经纬度，调用搜索RGC
						mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(poiInfo.pt.latitude, poiInfo.pt.longitude)));
						
						latLng = poiInfo.pt.latitude+","+poiInfo.pt.longitude+","+poiInfo.key+","+poiInfo.city+","+poiInfo.district;
					}
				});
			}
		};
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);
		editText = (EditText)findViewById(R.id.editText1);
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// No request is sent while offline. A toast is shown and the list is left as it
				// is.
				if(!Utils.netIsConnect(MyPoiActivity.this)){
					Toast.makeText(MyPoiActivity.this, "请检查网络连接！",
							Toast.LENGTH_LONG).show();
					return ;
				}
				if(s!=null && s.toString().trim().length()>0){
						// Searches with an empty city after a row pick or when no city was passed
						// in. Otherwise the search is limited to the given city.
						if(flag || city == null){
							if(s!=null && s.toString().trim().length()>0){
								mSuggestionSearch
								.requestSuggestion((new SuggestionSearchOption())
										.keyword(s.toString()).city(""));
								poiInfo = null;
							}
						}else{
							mSuggestionSearch
							.requestSuggestion((new SuggestionSearchOption())
									.keyword(s.toString()).city(city));
							poiInfo = null;
						}
						// Clears the old rows and shows the loading view until the suggestion
						// handler hides it.
						flag = false;
						listView1.setAdapter(null);
						loading.setVisibility(View.VISIBLE);
				}else{
					// Empty or whitespace-only text sends no request and only hides the loading
					// view.
					loading.setVisibility(View.GONE);
				}
				
			}
		});
		//返回
		findViewById(R.id.backBut).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!Utils.netIsConnect(MyPoiActivity.this)){
					Toast.makeText(MyPoiActivity.this, "请检查网络连接！",
							Toast.LENGTH_LONG).show();
					return ;
				}
				// With nothing picked, uses the first suggestion. With no suggestions at all, the
				// button does nothing.
				if(poiInfo==null){
					if(poiInfos!=null && poiInfos.length!=0 && poiInfos[0]!=null){
						poiInfo = poiInfos[0];
					}else{
						return;
					}
				}
				//封装成为一个经纬度，调用搜索RGC
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(poiInfo.pt.latitude, poiInfo.pt.longitude)));
				latLng = poiInfo.pt.latitude+","+poiInfo.pt.longitude+","+poiInfo.key+","+poiInfo.city+","+poiInfo.district;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Releases both search objects, which were created in onCreate, before the activity is
		// torn down.
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (mSuggestionSearch != null) {
			mSuggestionSearch.destroy();
		}
		super.onDestroy();
	}
}

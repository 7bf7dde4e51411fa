/*
 * Searches stores by the words typed. onCreate binds the views, fills the box from the "content"
 * extra if one is given, and wires back to finish and the search text to search. search rejects an
 * empty key, queries RequestAPI near the saved position, and lists each store's name over its
 * address; a failure or no hits shows a toast.
 */
package com.torrelin.eshop.activity.discovery.child;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.squareup.okhttp.Request;
import com.torrelin.eshop.R;
import com.torrelin.eshop.bean.NearStore;
import com.torrelin.eshop.bean.NearStoreSearchData;
import com.torrelin.eshop.net.OkHttpClientManager;
import com.torrelin.eshop.net.RequestAPI;
import com.torrelin.eshop.util.ToastUtil;
import com.torrelin.eshop.util.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store search of the discovery pages: the stores near the user's saved position whose name or
 * address holds the words typed (an extra "content" fills the box first).
 */
public class SearchActivity extends Activity
{
	private EditText edittext_search;
	private ListView listview_search;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_search);
		edittext_search = (EditText) findViewById(R.id.edittext_search);
		listview_search = (ListView) findViewById(R.id.listview_search);
		String content = getIntent().getStringExtra("content");
		if (content != null)
		{
			edittext_search.setText(content);
		}
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		findViewById(R.id.searchText).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Trimming makes a key of only spaces count as empty, so "  " gives the prompt
				// instead of a request.
				search(edittext_search.getText().toString().trim());
			}
		});
	}

	private void search(String key)
	{
		if (key.length() == 0)
		{
			ToastUtil.showGravityCenter(this, "请输入搜索内容");
			return;
		}
		// Longitude goes before latitude, and both are read from the user's saved position.
		RequestAPI.queryStoreListByKey(this, UserUtils.getUserLongitudeSharedPrefenrese(this),
				UserUtils.getUserLatitudeSharedPrefenrese(this), key,
				new OkHttpClientManager.ResultCallback<NearStoreSearchData>()
				{
					@Override
					public void onError(Request request, Exception e)
					{
						// On failure only a toast shows; the list keeps whatever it last held.
						ToastUtil.showShort(SearchActivity.this, "网络异常");
					}

					@Override
					public void onResponse(NearStoreSearchData response)
					{
						List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
						// Only the exact code "success" with non-null data fills rows; a null
						// reply or any other code leaves rows empty.
						if (response != null && "success".equals(response.getCode()) && response.getData() != null)
						{
							for (NearStore store : response.getData())
							{
								Map<String, Object> row = new HashMap<String, Object>();
								row.put("title", store.getMcuName());
								row.put("text", store.getAddress());
								rows.add(row);
							}
						}
						// Even with no rows the adapter is still set below, which clears earlier
						// results.
						if (rows.isEmpty())
						{
							ToastUtil.showShort(SearchActivity.this, getString(R.string.search_nodata_txt));
						}
						// The keys "title" and "text" are matched in order to text1 and text2 of
						// the row layout.
						listview_search.setAdapter(new SimpleAdapter(SearchActivity.this, rows,
								R.layout.baidu_map_search_area, new String[] { "title", "text" },
								new int[] { android.R.id.text1, android.R.id.text2 }));
					}
				});
	}
}

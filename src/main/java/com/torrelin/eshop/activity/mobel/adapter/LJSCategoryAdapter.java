/*
 * Lists category names from a string array, coloring the row at currPosition with the app theme
 * color and every other row with the normal item color. The array and the highlighted index are
 * set at construction, and getView builds each row from the array entry at its position.
 */
package com.torrelin.eshop.activity.mobel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrelin.eshop.R;

public class LJSCategoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private View view;
	private Context context;
	private TextView text;
	String[] arrayList = null;
	private int selectedPosition = -1;
	/**
	 * Index of the row drawn in the theme color. Only the constructor sets it, so moving the
	 * highlight takes a new adapter.
	 */
	private int currPosition;

	public LJSCategoryAdapter(Context c, String[] list, int currPosition) {
		this.arrayList = list;
		this.context = c;
		this.currPosition = currPosition;
	}

	@Override
	public int getCount() {
		return arrayList.length;
	}

	@Override
	public Object getItem(int position) {
		return arrayList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// A new row is inflated on every call and convertView is not reused, so the tag read below
		// is always empty and a holder is created each time.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.lijisong_category_item, null, false);
		LayoutHolder holder = (LayoutHolder) view.getTag();
		if (holder == null) {
			holder = new LayoutHolder();
			holder.textView = (TextView) view.findViewById(R.id.category_name);
			view.setTag(holder);
		}

		// Coloring runs on each call, so a row's color follows its position: with currPosition 2,
		// only the third row is themed.
		if (currPosition == position) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.app_theme_color));
		} else {
			holder.textView.setTextColor(context.getResources().getColor(R.color.shop_item_name_color));
		}
		holder.textView.setText(arrayList[position]);
		return view;
	}

	public class LayoutHolder {
		public TextView textView;
	}
}

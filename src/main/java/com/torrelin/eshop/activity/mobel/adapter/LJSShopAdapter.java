/*
 * Lists stores as numbered rows that show the store name and its distance in kilometres, with the
 * store at currPosition named in the theme color. Each getView call inflates a fresh row and fills
 * it from the Stores entry at that position. The list is held by reference and read at draw time,
 * so changes to it show when the list redraws.
 */
package com.torrelin.eshop.activity.mobel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrelin.eshop.R;
import com.torrelin.eshop.bean.Stores;

import java.util.List;

public class LJSShopAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private View view;
	private Context context;
	private TextView text;
	List<Stores> arrayList = null;
	private int selectedPosition = -1;
	private int currPosition;

	public LJSShopAdapter(Context c, List<Stores> list, int currPosition) {
		this.arrayList = list;
		this.context = c;
		this.currPosition = currPosition;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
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
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call without reusing convertView, so its tag is always
		// empty and a new holder is built every time.
		view = inflater.inflate(R.layout.lijisong_shop_item, null, false);
		LayoutHolder holder = (LayoutHolder) view.getTag();
		if (holder == null) {
			holder = new LayoutHolder();

			holder.shop_position = (TextView) view.findViewById(R.id.shop_position);
			holder.shop_name_tv = (TextView) view.findViewById(R.id.shop_name_tv);
			holder.shop_distance = (TextView) view.findViewById(R.id.shop_distance);
			view.setTag(holder);
		}

		// Only the name is recolored; the number and the distance keep their layout color.
		if (currPosition == position) {
			holder.shop_name_tv.setTextColor(context.getResources().getColor(R.color.app_theme_color));
		} else {
			holder.shop_name_tv.setTextColor(context.getResources().getColor(R.color.shop_item_name_color));
		}

		// Rows are numbered from 1, so position 0 shows "1".
		holder.shop_position.setText(position + 1 + "");
		holder.shop_name_tv.setText(arrayList.get(position).getMcuName());
		// The space flag in "% .1f" puts a leading space before non-negative values, so a distance
		// of 2.345 shows " 2.3千米". getDistance must return a floating-point value, or
		// String.format throws IllegalFormatConversionException.
		holder.shop_distance.setText(String.format("% .1f", arrayList.get(position).getDistance()) + "千米");
		return view;
	}

	public class LayoutHolder {
		public TextView shop_position, shop_name_tv, shop_distance;
	}
}

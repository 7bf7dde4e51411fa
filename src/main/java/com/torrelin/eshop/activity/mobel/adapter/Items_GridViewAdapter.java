/*
 * Feeds a grid with goods entries from a list, inflating a cell for each position and filling it
 * with the item's image, full name, price per unit and a struck-through market price. The list
 * passed to the constructor is kept by reference, so appendDatas adds to that same list and then
 * asks the grid to redraw. Prices pass through StringForfloatString, which turns a numeric string
 * into two decimals before the currency suffix is added.
 */
package com.torrelin.eshop.activity.mobel.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.mobel.entity.GoodContentEntity;
import com.torrelin.eshop.util.WeiboImageLoader;

import java.util.ArrayList;

public class Items_GridViewAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context mcont;
	ArrayList<GoodContentEntity> goodContentEntitys;
	private WeiboImageLoader imageLoader;
	private DisplayImageOptions options;

	public Items_GridViewAdapter(ArrayList<GoodContentEntity> goodContentEntitys, Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.goodContentEntitys = goodContentEntitys;
		this.mcont = context;

		// The loader is fetched once here and reused by every getView call to load cell images.
		imageLoader = WeiboImageLoader.getImageLoader(context);
	}

	@Override
	public int getCount() {
		return goodContentEntitys.size();
	}

	@Override
	public Object getItem(int position) {
		return goodContentEntitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		// Any position inside the list passes the second test, so each call for a valid row
		// inflates and binds a new cell. The tag branch below is reached only for a recycled view
		// at a position at or past the list size.
		if (convertView == null || position < goodContentEntitys.size()) {
			convertView = inflater.inflate(R.layout.items_grid_item, null);
			holder = new viewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.new_price = (TextView) convertView.findViewById(R.id.new_price);
			holder.old_price = (TextView) convertView.findViewById(R.id.old_price);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);

			// The image is requested before the null checks, so a cell shows its picture even when
			// the name or prices are missing.
			imageLoader.displayItemImage(goodContentEntitys.get(position).getImage(), holder.imageView);
			// A missing name, price or market price leaves the freshly inflated text views at
			// their layout defaults.
			if (goodContentEntitys.get(position).getName() == null) {
			} else {
				if (goodContentEntitys.get(position).getPrice() == null || goodContentEntitys.get(position).getMarketPrice() == null) {
				} else {

					holder.name.setText(goodContentEntitys.get(position).getFullName());
					// For example, price "12.5" with unit "box" shows "12.50元/box".
					holder.new_price.setText(StringForfloatString(goodContentEntitys.get(position).getPrice())
							+ "元/" + goodContentEntitys.get(position).getUnit());
					holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.old_price.setText(StringForfloatString(goodContentEntitys.get(position).getMarketPrice()) + "元");
				}
			}
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		return convertView;
	}

	public void appendDatas(ArrayList<GoodContentEntity> datas) {
		goodContentEntitys.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Returns the price with two decimals: "3" becomes "3.00" and "9.999" becomes "10.00". An
	 * empty string or the literal text "null" yields an empty string, and other non-numeric text
	 * makes Float.parseFloat throw NumberFormatException.
	 */
	private String StringForfloatString(String price) {
		String pr = "";
		if (!(price.equals("")) && !(price.equals("null")) && price != null) {
			float pr1 = Float.parseFloat(price);
			pr = String.format("%.2f", pr1);
		}
		return pr;
	}

	/**
	 * Holds one cell's views; getView stores it as that cell's tag.
	 */
	class viewHolder {
		TextView name;
		TextView new_price;
		TextView old_price;
		ImageView imageView;
	}

}

/*
 * Shows product types as rows in one of two styles chosen by contentType. With contentType 1, a
 * row shows the type's icon image and its name; otherwise it shows the name alone in a separate
 * text view. Rows are recycled through the MyView holder stored as the view tag, and binding runs
 * after the holder is found, so a reused row is redrawn for its new position. Icons load through
 * an image loader obtained with the application context.
 */
package com.torrelin.eshop.activity.mobel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.mobel.entity.Type;
import com.torrelin.eshop.util.WeiboImageLoader;

import java.util.ArrayList;

public class Pro_type_adapter extends BaseAdapter {
	private Type type;
	private ArrayList<Type> list;
	private LayoutInflater mInflater;

	/**
	 * 1 selects the icon-and-name style; any other value selects the text-only style.
	 */
	private int contentType;

	private WeiboImageLoader imageLoader;

	private Context context;

	public Pro_type_adapter(Context context, ArrayList<Type> list, int contentType) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		this.contentType = contentType;
		imageLoader = WeiboImageLoader.getImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the adapter view draws nothing in that case.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyView view = null;
		if (convertView == null) {
			view = new MyView();
			convertView = mInflater.inflate(R.layout.list_pro_type_item, null);
			view.icon = (ImageView) convertView.findViewById(R.id.typeicon);
			view.iconName = (TextView) convertView.findViewById(R.id.typename);
			view.itemName = (TextView) convertView.findViewById(R.id.itemname);
			convertView.setTag(view);
		} else {
			view = (MyView) convertView.getTag();
		}

		// Bind on every call so recycled rows show the current item
		if (list != null && list.size() > 0) {

			// Holds the item being bound; each call overwrites it and uses it only within that
			// call.
			type = list.get(position);
			String typeName = type.getTypename();
			String imageUrl = type.getTypeiconurl();

			if (contentType == 1) {
				view.iconName.setText(typeName);
				// Each branch sets all three visibilities explicitly, so a row's look does not
				// depend on the layout's default visibility.
				view.icon.setVisibility(View.VISIBLE);
				view.iconName.setVisibility(View.VISIBLE);
				view.itemName.setVisibility(View.GONE);

				imageLoader.displayClassificationImage(imageUrl, view.icon);
			} else {
				view.itemName.setText(typeName);
				view.itemName.setVisibility(View.VISIBLE);
				view.icon.setVisibility(View.GONE);
				view.iconName.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class MyView {
		private ImageView icon;
		private TextView iconName;
		private TextView itemName;
	}
}

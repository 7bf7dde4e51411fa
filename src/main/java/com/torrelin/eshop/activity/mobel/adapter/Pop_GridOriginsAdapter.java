/*
 * Fills a grid of place-of-origin names for a filter popup and highlights at most one chosen cell.
 * clickTemp holds that position or -1; setSeclection toggles it and redraws, and getView reads it
 * on every bind to choose the highlighted or normal style.
 */
package com.torrelin.eshop.activity.mobel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.mobel.entity.AllOriginsEntity;

import java.util.ArrayList;

public class Pop_GridOriginsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
    ArrayList<AllOriginsEntity> allOrigins;
    public Pop_GridOriginsAdapter( ArrayList<AllOriginsEntity> allOrigins,Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
        this.allOrigins = allOrigins;
	}

	/**
	 * Public so callers can read or reset the choice; -1 matches no position, so nothing is
	 * highlighted at first.
	 */
	public int clickTemp = -1;

    @Override
	public int getCount() {
		return allOrigins.size();
	}

	@Override
	public Object getItem(int position) {
		return allOrigins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * setBackground exists from API level 16; the annotation only silences lint about that.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pop_grid_item, null);
			holder = new viewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.textView_pop);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();

		}
        AllOriginsEntity entity = allOrigins.get(position);
        holder.textView.setText(entity.getName());
		// Both branches restyle the cell, since a reused view may still show the previous row's
		// highlight.
		if (clickTemp == position) {
			holder.textView.setTextColor(Color.WHITE);
			holder.textView.setBackground(context.getResources().getDrawable(
					R.drawable.shaixuan_item_onclick));
		} else {
			holder.textView.setTextColor(context.getResources().getColor(
					R.color.daohang_text));
			holder.textView.setBackground(context.getResources()
					.getDrawable(R.drawable.shaixuan_item_selector));
		}

		return convertView;
	}

	class viewHolder {
		TextView textView;
	}

	/**
	 * Only asks the grid to redraw; cells come from the list held since construction.
	 */
	public void appendData(ArrayList<AllOriginsEntity> allOriginMore) {

		notifyDataSetChanged();
	}

	/**
	 * Choosing the selected cell again clears it to -1, any other position becomes the choice; for
	 * example 0 then 0 clears, 0 then 2 leaves 2 highlighted.
	 */
	public void setSeclection(int position) {
		if (position == clickTemp) {
			clickTemp = -1;// 点击相同标的，设置-1和初始化位数效果一样
		} else {
			clickTemp = position;
		}
		notifyDataSetChanged();
	}
}

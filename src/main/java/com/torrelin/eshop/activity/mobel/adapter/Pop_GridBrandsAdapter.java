/*
 * Fills a grid of brand names for a filter popup and highlights at most one chosen cell. clickTemp
 * holds the chosen position, or -1 when nothing is chosen; setSeclection toggles it and redraws,
 * and getView reads it on every bind to pick highlighted or normal colours and background.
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
import com.torrelin.eshop.activity.mobel.entity.AllBrandsEntity;

import java.util.ArrayList;

public class Pop_GridBrandsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
    ArrayList<AllBrandsEntity> allBrandsEntities;
    public Pop_GridBrandsAdapter(ArrayList<AllBrandsEntity> allBrandsEntities,Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
        this.allBrandsEntities = allBrandsEntities;
	}

	/**
	 * Public so callers can read or reset the choice; -1 matches no position, so no cell is
	 * highlighted.
	 */
	public int clickTemp = -1;

    @Override
	public int getCount() {
		return allBrandsEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return allBrandsEntities.get(position);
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
        holder.textView.setText(allBrandsEntities.get(position).getName());
		// Both branches set colour and background because a recycled cell may still carry the
		// highlight of the row it showed before.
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
	 * Choosing the selected cell again clears the choice: with clickTemp at 3, position 3 gives -1
	 * and position 5 gives 5, then the grid redraws so at most one cell is highlighted.
	 */
	public void setSeclection(int position) {
		if (position == clickTemp) {
			clickTemp = -1;// 点击相同标的，设置-1和初始化位数效果一样
		} else {
			clickTemp = position;
		}
		notifyDataSetChanged();
	}

	/**
	 * Only asks the grid to redraw; cells are still read from the list held since construction.
	 */
	public void appendData(ArrayList<AllBrandsEntity> brandsEntities) {
		notifyDataSetChanged();
	}
}

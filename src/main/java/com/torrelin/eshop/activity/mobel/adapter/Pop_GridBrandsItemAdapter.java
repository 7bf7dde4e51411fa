/*
 * Fills a grid of brand items for a filter popup, where the first cell always shows a fixed
 * catch-all label and the rest show item names. One cell at a time can be highlighted: clickTemp
 * holds the chosen position or -1, setSeclection toggles it and redraws, and getView styles each
 * cell from it.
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
import com.torrelin.eshop.activity.mobel.entity.BrandsItemsEntity;

import java.util.ArrayList;

public class Pop_GridBrandsItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
    ArrayList<BrandsItemsEntity> brandsItemsEntity;
    public Pop_GridBrandsItemAdapter(ArrayList<BrandsItemsEntity> brandsItemsEntity,Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
        this.brandsItemsEntity = brandsItemsEntity;
	}

	/**
	 * -1 means no cell is chosen; choosing 0 highlights the catch-all cell.
	 */
	public int clickTemp = -1;

    @Override
	public int getCount() {
		return brandsItemsEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return brandsItemsEntity.get(position);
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
		// Position 0 always shows the fixed label 全部, so the entity at index 0 is counted by
		// getCount but its name is never shown; the list needs an entry at index 0 for this cell
		// to appear at all.
		if (position==0) {
			holder.textView.setText("全部");
		}else{
			holder.textView.setText(brandsItemsEntity.get(position).getName());
		}
		// Styling is reset in both branches since a reused cell may still carry a previous row's
		// highlight; unselected text here uses pop_text_color rather than daohang_text.
		if (clickTemp == position) {
			holder.textView.setTextColor(Color.WHITE);
			holder.textView.setBackground(context.getResources().getDrawable(
					R.drawable.shaixuan_item_onclick));
		} else {
			holder.textView.setTextColor(context.getResources().getColor(
					R.color.pop_text_color));
			holder.textView.setBackground(context.getResources()
					.getDrawable(R.drawable.shaixuan_item_selector));
		}

		return convertView;
	}

	class viewHolder {
		TextView textView;
	}

	/**
	 * Picking the chosen position again clears it to -1, any other position becomes the choice;
	 * for example 2 then 2 leaves nothing selected, 2 then 4 leaves 4.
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
	 * Only asks the grid to redraw from the list held since construction.
	 */
	public void appendData(ArrayList<AllBrandsEntity> brandsEntities) {
		notifyDataSetChanged();
	}
}

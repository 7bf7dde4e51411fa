/*
 * Shows ProductBrand rows grouped by sort key, with MySectionIndexer telling where each section
 * starts. getView titles only a section's first row. onScroll hands the first visible position to
 * PinnedHeaderListView, which asks getPinnedHeaderState and configurePinnedHeader about that
 * position. The list and the indexer must describe the same rows in the same order.
 */
package com.torrelin.eshop.pinnedheaderlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrelin.eshop.R;

import java.util.List;

/**
 * The A-Z brand list: each row a brand, the first of each initial with the initial above it, and
 * the initial of the rows at the top pinned over the list.
 */
public class ProductBrandsAdapter extends BaseAdapter
		implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener
{
	private final List<ProductBrand> list;
	private final MySectionIndexer indexer;
	private final LayoutInflater inflater;

	public ProductBrandsAdapter(List<ProductBrand> list, MySectionIndexer indexer, Context context)
	{
		this.list = list;
		this.indexer = indexer;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_product_brand, parent, false);
		}
		TextView group = (TextView) convertView.findViewById(R.id.brand_group_title);
		TextView name = (TextView) convertView.findViewById(R.id.brand_name);
		int section = indexer.getSectionForPosition(position);
		// A row heads its section only when the indexer gives that row as the section's first
		// position. A negative section shows no title.
		if (section >= 0 && indexer.getPositionForSection(section) == position)
		{
			group.setText(list.get(position).getSortKey());
			group.setVisibility(View.VISIBLE);
		}
		else
		{
			// Hiding is needed on every other row, because a recycled view may still show the
			// title from an earlier position.
			group.setVisibility(View.GONE);
		}
		name.setText(list.get(position).getName());
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position)
	{
		if (position < 0 || position >= getCount())
		{
			return PINNED_HEADER_GONE;
		}
		int section = indexer.getSectionForPosition(position);
		int nextSection = indexer.getSectionForPosition(position + 1);
		// When the next row belongs to another section (and that section is not -1), the header is
		// reported as pushed up, so the next title can push it away. Otherwise it stays visible.
		return nextSection != -1 && nextSection != section ? PINNED_HEADER_PUSHED_UP : PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha)
	{
		((TextView) header.findViewById(R.id.brand_group_title)).setText(list.get(position).getSortKey());
		// Alpha arrives as 0 to 255 and the view takes 0 to 1: 255 gives 1.0 and 128 about 0.5.
		header.setAlpha(alpha / 255f);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (view instanceof PinnedHeaderListView)
		{
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
}

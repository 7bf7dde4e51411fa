package com.torrelin.eshop.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the header of the section at its top pinned over the rows; the next section's
 * header pushes it up and out.
 */
public class PinnedHeaderListView extends ListView
{
	/** What the list's adapter tells it about the pinned header. */
	public interface PinnedHeaderAdapter
	{
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		/** How the header shows while position is the first row. */
		int getPinnedHeaderState(int position);

		/** Sets the header up for the section of position. */
		void configurePinnedHeader(View header, int position, int alpha);
	}

	private PinnedHeaderAdapter adapter;
	private View headerView;
	private boolean headerVisible;

	public PinnedHeaderListView(Context context)
	{
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view)
	{
		headerView = view;
		if (headerView != null)
		{
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
		this.adapter = (PinnedHeaderAdapter) adapter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null)
		{
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (headerView != null)
		{
			headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/** Places the header for position, the first row shown. */
	public void configureHeaderView(int position)
	{
		if (headerView == null || adapter == null)
		{
			return;
		}
		switch (adapter.getPinnedHeaderState(position))
		{
			case PinnedHeaderAdapter.PINNED_HEADER_GONE:
				headerVisible = false;
				break;
			case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
				adapter.configurePinnedHeader(headerView, position, 255);
				if (headerView.getTop() != 0)
				{
					headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
				}
				headerVisible = true;
				break;
			case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
				View firstView = getChildAt(0);
				int height = headerView.getHeight();
				int y = firstView != null && firstView.getBottom() < height ? firstView.getBottom() - height : 0;
				adapter.configurePinnedHeader(headerView, position, height == 0 ? 255 : 255 * (height + y) / height);
				headerView.layout(0, y, headerView.getMeasuredWidth(), headerView.getMeasuredHeight() + y);
				headerVisible = true;
				break;
			default:
				break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (headerVisible)
		{
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}

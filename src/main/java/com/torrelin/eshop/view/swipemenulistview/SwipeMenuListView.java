/*
 * Wraps every view of the given adapter in a SwipeRow, whose content view slides left over a strip
 * of buttons. Both touch hooks go through handleSwipe, which shares the down point, the swiping
 * flag and the touched row between events. It also keeps openRow, so at most one row stays open. A
 * new touch on another row closes the open one.
 */
package com.torrelin.eshop.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose rows, swiped to the left, show the buttons the menu creator makes for them. A tap
 * on a button tells the listener the row's position, its menu and the button's index, and closes
 * the row.
 */
public class SwipeMenuListView extends ListView
{
	public interface OnMenuItemClickListener
	{
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	/**
	 * Horizontal movement must exceed this distance before a touch counts as a swipe.
	 */
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean swiping;
	private SwipeRow touchedRow;
	private SwipeRow openRow;

	public SwipeMenuListView(Context context)
	{
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator)
	{
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener)
	{
		this.onMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The wrapper is what the list sees; null still clears the adapter.
		super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Once swiping, interception returns true, so the row's own views stop getting the gesture
		// and the list takes it over.
		return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		return handleSwipe(ev) || super.onTouchEvent(ev);
	}

	/** True while a row is being swiped, so the list itself leaves the touch alone. */
	private boolean handleSwipe(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				// Off any row, pointToPosition gives -1, so the index is out of range; getChildAt
				// then returns null and touchedRow stays null.
				View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
				touchedRow = child instanceof SwipeRow ? (SwipeRow) child : null;
				// Touching the row that is already open keeps it open, so a swipe can continue
				// from its open offset.
				if (openRow != null && openRow != touchedRow)
				{
					openRow.setOffset(0);
					openRow = null;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				// A swipe starts only when horizontal movement beats both the slop and vertical
				// movement, so vertical scrolling stays with the list. For example, with dx -20,
				// dy 5 and slop 16, the touch becomes a swipe.
				if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
				{
					swiping = true;
				}
				if (swiping)
				{
					// An open row starts from minus the menu width: with a menu of 200 and dx of
					// +50, the offset is -150.
					touchedRow.setOffset((touchedRow == openRow ? -touchedRow.menuWidth() : 0) + dx);
				}
				return swiping;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!swiping)
				{
					return false;
				}
				swiping = false;
				// The row snaps open past half the menu: with a width of 200, a translation of
				// -120 opens it to -200, and -80 closes it.
				boolean open = touchedRow.content.getTranslationX() < -touchedRow.menuWidth() / 2f;
				touchedRow.setOffset(open ? -touchedRow.menuWidth() : 0);
				openRow = open ? touchedRow : null;
				return true;
			default:
				return swiping;
		}
	}

	/** A row: the menu's buttons on the right, under the adapter's view, which slides aside. */
	private class SwipeRow extends FrameLayout
	{
		final SwipeMenu menu;
		final LinearLayout menuLayout;
		View content;
		/**
		 * Set on each getView, because rows are recycled; the click handler reads it at click
		 * time.
		 */
		int position;

		SwipeRow(Context context, SwipeMenu menu)
		{
			super(context);
			this.menu = menu;
			menuLayout = new LinearLayout(getContext());
			addView(menuLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
			// Buttons are built once, when the row is made; a recycled row keeps its menu.
			for (int i = 0; i < menu.getMenuItems().size(); i++)
			{
				final int index = i;
				SwipeMenuItem item = menu.getMenuItems().get(i);
				TextView button = new TextView(getContext());
				button.setGravity(Gravity.CENTER);
				button.setText(item.getTitle());
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				button.setTextColor(item.getTitleColor());
				button.setBackground(item.getBackground());
				button.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// A tap closes the row before the listener hears of it.
						setOffset(0);
						openRow = null;
						if (onMenuItemClickListener != null)
						{
							onMenuItemClickListener.onMenuItemClick(position, SwipeRow.this.menu, index);
						}
					}
				});
				menuLayout.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}

		int menuWidth()
		{
			int width = 0;
			for (SwipeMenuItem item : menu.getMenuItems())
			{
				width += item.getWidth();
			}
			return width;
		}

		void setContent(View view)
		{
			if (view != content)
			{
				if (content != null)
				{
					removeView(content);
				}
				content = view;
				addView(content);
			}
			// A row that gets new content is closed, since it may now show another item.
			setOffset(0);
			if (openRow == this)
			{
				openRow = null;
			}
		}

		/** Slides the content left by -offset px, from 0 (closed) to the menu's width (open). */
		void setOffset(float offset)
		{
			// Clamped between minus the menu width and 0: with a width of 200, an offset of -250
			// becomes -200 and 30 becomes 0.
			content.setTranslationX(Math.max(-menuWidth(), Math.min(0, offset)));
		}
	}

	/** Wraps each of the adapter's views in a SwipeRow. */
	private class SwipeAdapter implements ListAdapter
	{
		private final ListAdapter adapter;

		SwipeAdapter(ListAdapter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			SwipeRow row;
			if (convertView instanceof SwipeRow)
			{
				row = (SwipeRow) convertView;
			}
			else
			{
				// The creator runs only for new rows and is given just the menu, not the position.
				SwipeMenu menu = new SwipeMenu(getContext());
				if (menuCreator != null)
				{
					menuCreator.create(menu);
				}
				row = new SwipeRow(getContext(), menu);
			}
			row.position = position;
			// The row's current content goes back to the wrapped adapter as its convertView, so
			// that adapter can reuse its own view.
			row.setContent(adapter.getView(position, row.content, row));
			return row;
		}

		@Override
		public boolean areAllItemsEnabled()
		{
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position)
		{
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer)
		{
			// Observers go straight to the wrapped adapter, so its change notices reach the list.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer)
		{
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount()
		{
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position)
		{
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position)
		{
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds()
		{
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position)
		{
			// Every row is a SwipeRow, so a single view type is reported.
			return 0;
		}

		@Override
		public int getViewTypeCount()
		{
			return 1;
		}

		@Override
		public boolean isEmpty()
		{
			return adapter.isEmpty();
		}
	}
}

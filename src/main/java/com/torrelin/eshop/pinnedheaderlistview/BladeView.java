/*
 * Draws 27 labels ("#", then A to Z) in equal rows down its height and maps touches to rows. Down
 * and move events pick the letter under the finger, highlight it and notify the listener. Any
 * other action clears the highlight.
 */
package com.torrelin.eshop.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the A-Z list: "#" and A to Z from top to bottom; touching or sliding over
 * a letter tells the listener that letter.
 */
public class BladeView extends View
{
	public interface OnItemClickListener
	{
		void onItemClick(String s);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnItemClickListener listener;
	/**
	 * Index of the highlighted row, -1 for none; it also stops repeat calls while the finger stays
	 * in one row.
	 */
	private int choose = -1;

	public BladeView(Context context)
	{
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// With a height of 540 px, each row is 20 px, and the text is 16 px unless 80% of the
		// width is smaller.
		float itemHeight = getHeight() / (float) LETTERS.length;
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++)
		{
			paint.setColor(i == choose ? Color.parseColor("#EE002A") : Color.DKGRAY);
			// The baseline sits 20% of a row above the row's bottom, so row 0 with 20 px rows
			// draws at y = 16.
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// With y = 105 and a height of 540, 105 / 540 × 27 = 5.25, which truncates to 5, the
		// letter "E". Truncation toward zero also maps a y slightly above the view to row 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// The listener fires only when the row changes, so a slide gives one call per
				// letter entered.
				if (index >= 0 && index < LETTERS.length && index != choose)
				{
					choose = index;
					if (listener != null)
					{
						listener.onItemClick(LETTERS[index]);
					}
					invalidate();
				}
				break;
			// Up, cancel and other actions clear the highlight without calling the listener.
			default:
				choose = -1;
				invalidate();
				break;
		}
		return true;
	}
}

package com.torrelin.eshop.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.torrelin.eshop.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture pad: nine points in three rows that the finger joins. When the finger lifts, the
 * joined points, numbered 1 to 9 row by row, are the gesture code. The joining line is not drawn
 * while the user has chosen to hide the gesture trail.
 */
public class GestureDrawline extends View
{
	public interface GestureCallBack
	{
		/** A gesture was drawn (not a checked one): its code. */
		void onGestureCodeInput(String inputCode);

		/** A checked gesture matched the password. */
		void checkedSuccess();

		/** A checked gesture did not match the password. */
		void checkedFail();
	}

	private final boolean isVerify;
	private final String passWord;
	private final GestureCallBack callBack;
	private final boolean hideTrail;
	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Integer> selected = new ArrayList<Integer>();
	private final Handler handler = new Handler();
	private float touchX = -1;
	private float touchY = -1;
	private boolean drawing = true;

	public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack)
	{
		super(context);
		this.isVerify = isVerify;
		this.passWord = passWord;
		this.callBack = callBack;
		this.hideTrail = UserUtils.getHideGestureTrailSharedPref(context);
		linePaint.setColor(Color.parseColor("#EE002A"));
		linePaint.setStrokeWidth(8);
		linePaint.setStyle(Paint.Style.STROKE);
	}

	private float cell()
	{
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int point)
	{
		return cell() * (point % 3 + 0.5f);
	}

	private float centerY(int point)
	{
		return cell() * (point / 3 + 0.5f);
	}

	/** The point (0 to 8) under x, y, or -1. */
	private int pointAt(float x, float y)
	{
		float radius = cell() / 3;
		for (int i = 0; i < 9; i++)
		{
			float dx = x - centerX(i), dy = y - centerY(i);
			if (dx * dx + dy * dy <= radius * radius)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!drawing)
		{
			return true;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int point = pointAt(touchX, touchY);
				if (point >= 0 && !selected.contains(point))
				{
					selected.add(point);
				}
				break;
			case MotionEvent.ACTION_UP:
				touchX = -1;
				if (!selected.isEmpty())
				{
					drawing = false;
					finish();
				}
				break;
			default:
				break;
		}
		invalidate();
		return true;
	}

	private void finish()
	{
		StringBuilder code = new StringBuilder();
		for (int point : selected)
		{
			code.append(point + 1);
		}
		if (!isVerify)
		{
			callBack.onGestureCodeInput(code.toString());
		}
		else if (code.toString().equals(passWord))
		{
			callBack.checkedSuccess();
		}
		else
		{
			callBack.checkedFail();
		}
	}

	/** Clears the drawn gesture after delayTime ms, ready for the next. */
	public void clearDrawlineState(long delayTime)
	{
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				selected.clear();
				drawing = true;
				invalidate();
			}
		}, delayTime);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float radius = cell() / 6;
		if (!hideTrail)
		{
			for (int i = 1; i < selected.size(); i++)
			{
				canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
						centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
			}
			if (!selected.isEmpty() && touchX >= 0)
			{
				int last = selected.get(selected.size() - 1);
				canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
			}
		}
		for (int i = 0; i < 9; i++)
		{
			pointPaint.setColor(!hideTrail && selected.contains(i) ? Color.parseColor("#EE002A") : Color.DKGRAY);
			canvas.drawCircle(centerX(i), centerY(i), radius, pointPaint);
		}
	}
}
